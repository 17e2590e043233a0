Bạn đã hết lượt. Mua thêm 3 lượt chơi bằng một tin nhắn?
