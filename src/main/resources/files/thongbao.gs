Giao dịch chưa thực hiện được. Vui lòng kiểm tra tài khoản rồi thử lại sau.
