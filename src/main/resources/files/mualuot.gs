Bạn đã hết lượt chơi. Bạn có muốn mua thêm 3 lượt bằng một tin nhắn không?
