/*
 * Frames, encrypts and parses packets of the long socket protocol. encode writes the "CWT" title,
 * a four-byte little-endian length, then either the plain command or a flag byte with three zero
 * bytes, then the arguments from encodeArgs and any payload. decode reads the same header and
 * body, decrypts the body unless the protocol version is 1.0.2, splits it on '&', and fills the
 * packet that the factory maps to the command. Subclasses plug in through encodeArgs, the two
 * decodeArgs hooks and respond.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import android.text.TextUtils;

import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SCHK;
import com.teldalia.kt.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

public abstract class Packet {

	public static final String TAG = "PACKET";

	public static String memberID;

	public final static String TITLE = "CWT";

	public static final byte[] NULL_BUF = {};

	public String status;
	//数据包命令
	public String cmd;
	
	//数据包ID
	public long id;

	public final static byte SEP[] = { '&' };
	//数据包携带的数据
	public byte payload[];
	
	public String mResponse;
	
	public Packet(String cmd) {
		this(cmd, NULL_BUF);
	}

	public Packet(int id, String cmd) {
		this(id, cmd, NULL_BUF);
	}

	/**
	 * @param cmd
	 * @param payload
	 */
	public Packet(String cmd, byte[] payload) {
		// Both constructors reject a null command, because later code calls cmd.equals without a
		// null check.
		if (cmd == null) {
			throw new NullPointerException("cmd can not be null");
		}
		this.cmd = cmd;
		this.payload = payload;
	}

	/**
	 * @param id
	 * @param cmd
	 * @param payload
	 */
	public Packet(int id, String cmd, byte[] payload) {
		if (cmd == null) {
			throw new NullPointerException("cmd can not be null");
		}
		this.id = id;
		this.cmd = cmd;
		this.payload = payload;
	}

	public final void encode(OutputStream stream) throws IOException,
			InterruptedException {
		if (stream == null) {
			Log.e(TAG, stream == null ? "true" : "false");
			return;
		}
		// Locking the stream keeps the bytes of one packet together when several threads write to
		// it; flush runs after the lock is released.
		synchronized (stream) {
			// HEADER
			stream.write(TITLE.getBytes());

			// 根据接口标准，编码所有参数
			String encodes = encodeArgs();
			Log.e(TAG, "args==>" + encodes + "cmd==>" + cmd + "payload==>"
					+ payload);

			// 包总长度
			// 根据接口标准，对args进行DES加密，得到的加密数据和明文payload组成最终的data
			int lenth = 0;
			// 加密后的数据
			byte[] encode = null;

			// A null payload is replaced by the empty buffer, so the length sums and the flag byte
			// below can read payload.length.
			if (payload == null) {
				payload = NULL_BUF;
			}
			// The length counts everything after the four length bytes. Version 1.0.2 and REQ send
			// the command and arguments plain, e.g. "REQ" with "&1&2" gives 3+4+0 = 7. SAU and
			// C_WEARER_AVATAR send command plus arguments plain, and all other commands send them
			// 3DES-encrypted; both add 4 for the flag byte and extra bytes, so 16 encrypted bytes
			// with no payload give 20.
			if (Utils.PROTOCAL_VERSION.equals("1.0.2")) {
				encode = encodes.getBytes();
				lenth = cmd.length() + encode.length + payload.length;
			} else {
				if(!TextUtils.isEmpty(cmd)){
					if ("REQ".equals(cmd)) {
						encode = encodes.getBytes();
						lenth = cmd.length() + encode.length + payload.length;
					} else if("SAU".equals(cmd) || "C_WEARER_AVATAR".equals(cmd)) {
						encode = (cmd + encodes).getBytes();
						lenth = encode.length + payload.length + 4;
					} else {
						String desKey = Utils.get3DesCode();
						// Without a key the encrypted form cannot be built, so encoding stops with
						// InterruptedException.
						if (TextUtils.isEmpty(desKey)) {
							throw new InterruptedException();
						}
						encode = SCHK.getEncString(cmd + encodes, desKey);
						lenth = encode.length + payload.length + 4;
					}
				}
			}

			// LENTH
			stream.write(int0(lenth));
			stream.write(int1(lenth));
			stream.write(int2(lenth));
			stream.write(int3(lenth));

			// cmd，或desFlag加三个扩展字节
			if (Utils.PROTOCAL_VERSION.equals("1.0.2")) {
				if (!"".equals(cmd)) {
					stream.write(cmd.getBytes());
				}
			} else {
				if(!TextUtils.isEmpty(cmd)){
					if("REQ".equals(cmd)){
						stream.write(cmd.getBytes());
					}else{
						// In the flag byte, 0x80 marks encrypted arguments and 0x40 marks a
						// payload; the three bytes after it are zero.
						stream.write(getDesFlagByte());
						stream.write(getExtraBype());
						stream.write(getExtraBype());
						stream.write(getExtraBype());
					}
				}
			}
			Log.v(
					TAG,
					("发送的命令："
							+ TITLE
							+ int0(lenth)
							+ int1(lenth)
							+ int2(lenth)
							+ int3(lenth)
							+ cmd
							+ encodes.toString()
							+ (payload.length == 0 ? "" : payload.length + "个语音字节")));

			// args+payload
			if (!"".equals(encodes) && encodes != null) {
				stream.write(encode);
			} 

			if (payload.length > 0) {		
				stream.write(payload);
			}
		}
		stream.flush();
	}

	/**
	 * @param stream
	 * @throws java.io.IOException
	 */
	public static final Packet decode(InputStream stream)
			throws NullPointerException, IOException {
		if (stream == null) {
			throw new NullPointerException("InputStream can not be null");
		}

		Packet p;
		int data;
		// 字节数组
		byte[] b = new byte[7];
		int i = 0;

		// flag:数据包头是否完整读取
		boolean complete = false;
		// The header is three title bytes plus four length bytes, and the loop stops after the
		// seventh read.
		while (true) {
			data = 0;
			try {
				data = stream.read();
			} catch (java.net.SocketTimeoutException e) {
				throw e; // a silent link: processPackets counts the timeout and retries
			} catch (Exception e) {
				e.printStackTrace();
				// Any other read error is treated as if the peer had closed the socket.
				data = -1;
			}
			if (-1 == data) { // socket断开
				complete = false;
				break;
			} else if (i == 6) {
				complete = true;
				break;
			} else {
				b[i] = (byte) data;
			}
			i++;
		}

		if (!complete) {
			throw new IOException("header too long or reset by peer, length="+i);
		}
		
		// 获取命令长度
		int len = getCount(b[3], b[4], b[5], b[6]);

		Log.v(TAG, "收到命令头" + new String(b, 0, i));
		Log.v(TAG, "命令的长度：" + len);

		// A negative length means a corrupt header and raises IOException; zero means an empty
		// packet with nothing to dispatch.
		if (len < 0) {
			throw new IOException("invalid packet length, length=" + len);
		}

		if (len == 0) {
			return SocketManager.NULL_PACKET;
		}

		// 读取包
		ByteArrayOutputStream packetStream = new ByteArrayOutputStream();
		// The body is read in chunks of at most 8192 bytes until len bytes arrive; if the stream
		// ends first, the shorter body is parsed as it is.
		byte chunk[] = new byte[Math.min(len, 8192)];
		int need = len;
		while (need > 0) {
			int x = stream.read(chunk, 0, Math.min(need, chunk.length));
			if (-1 == x) {
				break;
			}
			packetStream.write(chunk, 0, x);
			need -= x;
		}
		byte buf[] = packetStream.toByteArray();
		byte[] b_data = null;
		// 解密 除去1.0.2版本协议的其他命令均需要解密
		if (Utils.PROTOCAL_VERSION.equals("1.0.2")) {
			b_data = buf;
		} else {
			String _3desKey = Utils.get3DesCode();
			b_data = SCHK.getDesCode(buf, _3desKey);
		}

		// If decryption yields null, the raw bytes are used instead.
		b_data = b_data == null ? buf : b_data;
		String sData = new String(b_data, 0, b_data.length);

		// 解析命令和参数包
		String[] strings = sData.split("[&]");

		Log.v(TAG, "收到命令的文本：" + sData);

		// The first '&'-separated field is the command, looked up in SocketManager.PACKET_FACTORY;
		// the returned instance is filled in place rather than built anew here.
		p = SocketManager.PACKET_FACTORY.get(strings[0]);
		if (p != null) {
			p.cmd = strings[0];
			p.decodeArgs(strings, 1, strings.length);

			if (p.cmd.equals("SAU")) {
				// The payload offset counts the characters of the command and the first two fields
				// plus three separators, e.g. "SAU&1&x&" gives 5+3 = 8. This matches the byte
				// offset only when those fields are single-byte characters.
				String tmp = strings[0] + strings[1] + strings[2];
				int tmpLen = tmp.length() + 3; // 分隔符&三个

				byte[] payloadBytes = new byte[b_data.length - tmpLen];
				System.arraycopy(b_data, tmpLen, payloadBytes, 0, payloadBytes.length);
				p.payload = payloadBytes;
			} else if (p.cmd.equals("R_G_WEARER_AVATAR") || p.cmd.equals("R_CHECK_INSURANCE_INFO") || p.cmd.equals("R_GET_ALL_EMOTICON")) {
				// Binary data follows only on status "0", after four fields and four separators;
				// when nothing lies beyond them, the payload is left as it was.
				if ("0".equals(strings[1])) {
					String tmp = strings[0] + strings[1] + strings[2] + strings[3];
					int tmpLen = tmp.length() + 4; // 分隔符&四个
					if (b_data.length > tmpLen) {
						byte[] payloadBytes = new byte[b_data.length - tmpLen];
						System.arraycopy(b_data, tmpLen, payloadBytes, 0, payloadBytes.length);
						p.payload = payloadBytes;
					}
				}
			} else {
				p.payload = new byte[0];
			}
		} else {
			p = SocketManager.NULL_PACKET;
			Log.v("tag", strings[0] + ",命令不存在，不处理此命令...");
		}
		return p;
	}

	/**
	 * 由字节拼出长度
	 */
	public static int getCount(byte b1, byte b2) {
		// Reads two bytes high byte first, e.g. 0x01, 0x02 gives 258.
		return (changNum(b1) << 8) + changNum(b2);
	}

	public static int getCount(byte b1, byte b2, byte b3, byte b4) {
		// Reads four bytes lowest first, the inverse of int0 to int3, e.g. 0x14, 0x01, 0, 0 gives
		// 276.
		return changNum(b1) + (changNum(b2) << 8) + (changNum(b3) << 16)
				+ (changNum(b4) << 24);
	}

	// 把有符号byte转为0-255的无符号值
	public static int changNum(byte b) {
		// A byte already lies in -128..127, so b % 256 is b itself; negative values gain 256, e.g.
		// -1 becomes 255 and -128 becomes 128.
		int i = b % 256;
		if (b < 0) {
			if (i >= -128) {
				i = i + 256;
			}
		} else {
			if (i > 127) {

				i = i - 256;
			}
		}

		return i;
	}

	public byte getDesFlagByte() {
		// Combines the encryption flag (0x80) and the payload flag (0x40), e.g. an encrypted
		// command with a payload gives 0xC0.
		if (getDesFlag() && getContentFlag()) {
			return (byte) 0xC0;
		} else if (getDesFlag() && !getContentFlag()) {
			return (byte) 0x80;
		} else if (!getDesFlag() && getContentFlag()) {
			return (byte) 0x40;
		} else {
			return (byte) 0x00;
		}
	}

	public byte getExtraBype() {
		return (byte) 0x00;
	}

	public boolean getDesFlag() {
		if (Utils.PROTOCAL_VERSION.equals("1.0.2")) {
			return false;
		} else {
			// encode sends these two commands in plain form, so their flag byte must not mark
			// encryption.
			if (cmd.equals("SAU")||cmd.equals("C_WEARER_AVATAR")) {
				return false;
			}
			return true;
		}
	}

	public boolean getContentFlag() {
		if (payload == null || payload.length <= 0) {
			return false;
		} else {
			return true;
		}
	}
	/**
	 * 把参数拆解为byte 并返回
	 * 
	 * @param i
	 * @return
	 */
	static public byte int0(int i) {
		// int0 to int3 split a value into bytes lowest first, e.g. 276 gives 0x14, 0x01, 0x00,
		// 0x00; encode writes the length this way.
		return (byte) i;
	}

	static public byte int1(int i) {
		return (byte) (i >> 8);
	}

	static public byte int2(int i) {
		return (byte) (i >> 16);
	}

	static public byte int3(int i) {
		return (byte) (i >> 24);
	}

	/**
	 * 编码命令的所有参数
	 * 
	 * @return
	 */
	protected String encodeArgs() {
		return "";
	}

	/**
	 * 解码收到的其他参数，包括payload
	 * 
	 * @param aarg
	 *            &分隔的参数
	 * @param idx
	 *            开始的索引
	 * @param len
	 *            参数数组的长度，避免越界
	 */
	protected void decodeArgs(String[] aarg, int idx, int len) {
		// Packets that parse a JSON reply override decodeArgs(String): it gets every field after
		// the command, joined again.
		if (idx < len) {
			// Rejoining restores any '&' that the split cut out of a value, e.g. "CMD&0&{a&b}"
			// splits into "CMD", "0", "{a", "b}", and with idx 1 becomes "0&{a&b}". Empty fields
			// at the end were already dropped by String.split.
			decodeArgs(TextUtils.join("&", Arrays.copyOfRange(aarg, idx, len)));
		}
	}

	/**
	 * Does nothing by default, so packets that override neither hook ignore their arguments.
	 */
	protected void decodeArgs(String arg) {

	}

	protected abstract Packet dup();

	/**
	 * 
	 * @param net
	 * @return 要回写的数据包
	 */
	public Packet respond(SocketManager net) {
		// Returns SocketManager.NULL_PACKET by default, the same value decode gives for empty or
		// unknown packets.
		return SocketManager.NULL_PACKET;
	}

	/**
	 * gzip解压缩数据
	 * 
	 * @param unGzipByte
	 * @return
	 * @throws java.io.IOException
	 */
	public static String unGZip(byte[] unGzipByte) throws IOException {
		ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(
				unGzipByte);
		GZIPInputStream gZIPInputStream = new GZIPInputStream(
				bytearrayinputstream);
		byte[] ret = null;
		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
		int j;
		byte buf[] = new byte[1024];
		// Reads the whole stream in 1024-byte steps and decodes the result with the platform
		// default charset.
		while ((j = gZIPInputStream.read(buf, 0, buf.length)) != -1) {
			bytearrayoutputstream.write(buf, 0, j);
		}
		ret = bytearrayoutputstream.toByteArray();
		String gzipStr = new String(ret, 0, ret.length);
		bytearrayoutputstream.flush();
		bytearrayoutputstream.close();
		gZIPInputStream.close();
		bytearrayinputstream.close();
		return gzipStr;
	}

}
