Cách chơi
Hứng những chai bia rơi xuống để ghi điểm.
Chai loại thứ nhất được 10 điểm, loại thứ hai được 20 điểm.
Hứng phải chai loại thứ ba thì mất một mạng.
Để rơi một chai loại khác xuống đất cũng mất một mạng.
Cứ 12 lần hứng là qua một màn mới: hình đổi và có thêm một chai rơi.
Qua hết 9 màn là thắng cuộc.
Hết mạng thì có thể mua thêm lượt chơi.

Phím điều khiển
Phím 4 hoặc mũi tên trái: sang trái.
Phím 6 hoặc mũi tên phải: sang phải.
Kéo trên màn hình cảm ứng cũng di chuyển người chơi.
Phím 1 hoặc phím mềm trái: tạm dừng, tiếp tục.
Phím 3 hoặc phím mềm phải: mở menu khi đang chơi.
Trong menu: phím 2, phím 8 hoặc mũi tên lên, xuống để chọn; phím 5 hoặc phím giữa để xác nhận.

Màn chơi
Màn 1 được mở sẵn. Các màn khác mở khóa bằng tin nhắn.
Màn trên 1 cần kết nối mạng để tải hình.

Điểm cao
Điểm cao nhất của mỗi màn được lưu lại.
Nếu điểm của bạn vào bảng xếp hạng, hãy nhập tên của bạn.

Cài đặt
Âm thanh: bật hoặc tắt nhạc nền.
Báo rung: máy rung khi để rơi chai.
