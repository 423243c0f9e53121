/*
 * Describes one image transfer: receive address, sendable length, total length, CRC, current
 * package index and image size. The constructor stores every value unchanged, widening the int
 * fileLength to long. toString starts with "UIDataG15Img" and prints every field except imageSize.
 */
package app.model;

public class G15ImageData {
    public int dataReceiveAddress;
    //APP可发送的长度
    public int dataCanSendLength;
    //分包传输的数据的长度
    public long fileLength;
    //用户数据的CRC校验
    public int crc;
    //传输过程中的分包序号
    public int packageIndex;
    public long imageSize;

    public G15ImageData(int dataReceiveAddress, int dataCanSendLength, int fileLength, int crc, int packageIndex, long imageSize) {
        this.dataReceiveAddress = dataReceiveAddress;
        this.dataCanSendLength = dataCanSendLength;
        this.fileLength = fileLength;
        this.crc = crc;
        this.packageIndex = packageIndex;
        this.imageSize = imageSize;
    }

    @Override
    public String toString() {
        return "UIDataG15Img{" +
                "dataReceiveAddress=" + dataReceiveAddress +
                ", dataCanSendLength=" + dataCanSendLength +
                ", fileLength=" + fileLength +
                ", crc=" + crc +
                ", packageIndex=" + packageIndex +
                '}';
    }



}
