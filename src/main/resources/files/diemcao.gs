Chúc mừng! Điểm của bạn đã vào bảng xếp hạng. Hãy nhập tên của bạn.
