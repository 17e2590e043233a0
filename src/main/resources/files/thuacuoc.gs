Điểm của bạn chưa vào bảng xếp hạng. Hãy thử lại nhé!
