/*
 * Holds the state of one step in a custom UI file transfer: where the device will accept data
 * next, how much may be sent, the file length, a running check value, the packet index and the
 * file offset.
 */
package app.model;

/**
 * 自定义UI数据
 * 
 *
 */
public class UIDataCustom {

	public long fileLength;
	public int dataReceiveAddress;// 询问设备下次接收数据位置
	public int crc;// 过程中数据校验
	public int packageIndex;// 当前第几包
	public int dataCanSendLength;// 当前可发送数据长度
	public long fileOffset;// 文件偏移量

	/**
	 * fileLength2 is an int widened into the long fileLength, so lengths above Integer.MAX_VALUE
	 * cannot be passed here.
	 */
	public UIDataCustom(int dataReceiveAddress, int dataCanSendLength, int fileLength2, int crc, int packageIndex,
			long fileOffset) {
		super();
		this.dataReceiveAddress = dataReceiveAddress;
		this.dataCanSendLength = dataCanSendLength;
		this.fileLength = fileLength2;
		this.crc = crc;
		this.packageIndex = packageIndex;
		this.fileOffset = fileOffset;
	}

	@Override
	public String toString() {
		// fileOffset is not printed.
		return "UIDataCustom{" + "dataReceiveAddress=" + dataReceiveAddress + ", dataCanSendLength="
				+ dataCanSendLength + ", fileLength=" + fileLength + ", crc=" + crc + ", packageIndex=" + packageIndex
				 + "}";
	}
}
