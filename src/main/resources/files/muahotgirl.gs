Màn chơi này đang khóa. Bạn có muốn mở khóa bằng một tin nhắn không?
