Màn này đang khóa. Mở khóa bằng một tin nhắn?
