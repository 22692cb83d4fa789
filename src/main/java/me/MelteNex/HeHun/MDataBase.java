/*
 * Stores fixed-size records in a series of random-access files. Each file name is a path prefix
 * plus a file number, and a 15-byte header sits at the start of file 0. Create sets the prefix and
 * writes the initial header. Each other public method reopens file 0 to read or update the header,
 * then opens the data file holding the record and seeks to its offset. A record index maps to file
 * index/1000, byte offset (index%1000)*1874, plus the header length in file 0. All calls share one
 * file handle, header copy and byte buffer, so calls on one instance must not overlap.
 */
package me.MelteNex.HeHun;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;


public class MDataBase {
	/* 玄奥数据库设计
	 * 0. 结构体
	 * 	  文件头，数据域
	 * 每个数据文件最多存放`MAX_RECORD`条记录。
	 * 	  文件头只存放于第一个文件(0.dat)的开头，其后为数据。
	 * 1. 添加时：查询文件头的重用标志(已删除记录数达到`MAX_DEL_FLAG`后设置)
	 * 		真：在数据文件中查找已删除的记录写入数据，已删除记录数-1。
	 * 		假：记录总数`rcount`+1，更新文件数`fcount`，在末尾写入新记录。
	 * 2. 编辑时：直接写入选中的数据位置。
	 * 3. 删除时：已删除记录数+1，写del标志。
	 */


	private final static int D_LEN = 1874; // 每条记录长度(字节)
	/**
	 * Once delnum reaches 30, DelData sets addFlag. AddData then fills flagged slots, one per
	 * call, instead of appending, until delnum falls back to 0.
	 */
	private final static int MAX_DEL_FLAG = 30; // 已删除记录数达到此值后重用空间
	/**
	 * With 1000 records per file, index 2345 lives in "2.dat" at byte 345*1874 = 646530, while
	 * index 5 lives in "0.dat" at 5*1874+15 = 9385.
	 */
	private final static int MAX_RECORD  = 1000; // 每个数据文件的记录数
	// 文件头总长度：类别1字节，记录总数`rcount`4字节，已删除记录数`delnum`4字节，
	// 添加标志`addFlag`1字节，数据文件数`fcount`1字节，`tag`4字节。
	private final static int H_LEN    = 15;
	/* 命名规则
	 * 	路径+类别名+n.dat  第n个数据文件，0.dat 同时存放文件头
	 * */
	
	public final static String[] Fstyle = { // 0 天星八字, 1 天星紫微, 2 人物姓名推算, 3 六爻占卜, 4 梅花奇门, 5金口诀, 
	  "bazi", "ziwei", "xming", "liuyao", "qimen", "jkj", "liuren", "hehun"};  // 6 大六壬如占卜, 7 合婚

	/**
	 * Refilled by every ReadHead; each public method reloads it from disk instead of relying on
	 * values from an earlier call.
	 */
	private TFileHeadData m_head = new TFileHeadData();
	/**
	 * Scratch record used by the AddData scan, DelData and SearchData, so the caller's objects are
	 * not overwritten while scanning.
	 */
	private TDataStruct m_data = new TDataStruct();
	/**
	 * Reopened and closed inside each public method; the private read and write helpers work on
	 * whichever file is open, at its current pointer.
	 */
	private RandomAccessFile m_hFile = null;
	/**
	 * 1510 bytes is enough for the largest text field, tagText, at 501*3 = 1503 bytes.
	 */
	private byte[]   m_buf =  new byte[1510]; 
	private String   m_path;
	private String   m_iPath;
	
    // 创建索引文件(不存在时)
    // style:  0 天星八字, 1 天星紫微, 2 人物姓名推算, 3 六爻占卜, 4 梅花奇门, 5金口诀, 6 大六壬如占卜, 7 合婚
	void Create(String path, byte style) {
		// m_path and m_iPath are set even when the file already exists, so Create must run before
		// any other method, since all of them build file names from these fields.
		m_path = path + Fstyle[style];
		
		m_iPath = m_path + "0.dat";
		
		File hfile = new File(m_iPath);
		// An existing header file is left untouched, so calling Create again keeps its records.
		if (!hfile.exists())
		try {
			m_hFile = new RandomAccessFile(m_iPath, "rw");
			m_head.style  = style;
			m_head.rcount = 0;
			m_head.delnum = 0;
			m_head.addFlag = 0;
			// fcount starts at 1 with zero records, because file 0 always exists to hold the
			// header.
			m_head.fcount  = 1;
			m_head.tag     = 0;
			m_hFile.seek(0);
			WriteHead();
			m_hFile.close();
		} catch (Exception e) { }
	}

	public int AddData(TDataStruct data) {
		int i, j;
		String str0;
		try {
			m_hFile = new RandomAccessFile(m_iPath, "rw");
			m_hFile.seek(0);
			ReadHead();
			if (m_head.addFlag == 0) // 未设置重用标志，追加到末尾
			{
				m_head.rcount++;
				// The file count is derived from the new total: rcount 1000 gives (999/1000)+1 =
				// 1, and rcount 1001 gives (1000/1000)+1 = 2, which opens "1.dat".
				m_head.fcount = (byte) ((m_head.rcount -1)/ MAX_RECORD +1);
				m_hFile.seek(0);
				WriteHead();
				m_hFile.close();
				
				str0 = String.format("%d.dat", m_head.fcount - 1);
				str0 = m_path + str0;
				
				m_hFile = new RandomAccessFile(str0, "rw");
				// Slot within the last file: for rcount 1001 and fcount 2 this is
				// (1001-1000-1)*1874 = 0. Only file 0 adds the 15-byte header.
				i = (m_head.rcount - (m_head.fcount - 1) * MAX_RECORD -1) * D_LEN;
				if (m_head.fcount == 1)
					i += H_LEN;
				m_hFile.seek(i); 
				
				// The new record's index is its zero-based position, rcount-1, stored inside the
				// record as well as returned.
				data.ind = m_head.rcount -1;
				data.del = 0;  // 删除标志是1
				WriteData(data);
				m_hFile.close();
				return data.ind;
			} else { // 将利用已删除记录的空间写入
				// The header is decremented and written back before the free slot is searched for.
				m_head.delnum--;// 已删除记录数为0，解除重用空间标志
				if (m_head.delnum == 0)
					m_head.addFlag = 0;
				m_hFile.seek(0);
				WriteHead();
				m_hFile.close();

				j = 0;
				// 查找空闲空间
				int N;
				for (i = 0; i < m_head.fcount; i++) { // 查找所有文件
					str0 = String.format("%d.dat",i);
					str0 = m_path + str0;
					m_hFile = new RandomAccessFile(str0, "rw");
					if (i == 0)
						m_hFile.seek(H_LEN); // 跳过文件头
					else
						m_hFile.seek(0);
					// j is the global record index and carries across files, so the scan stops at
					// rcount even partway through the last file.
					for (N = 0; N < MAX_RECORD && j < m_head.rcount; N++, j++) {
						// 读取后文件指针已在下一条记录处
						ReadData(m_data);
						if (m_data.del == 1) {
							 // 这一处定位总要减回去
							m_hFile.seek(m_hFile.getFilePointer() - D_LEN); // 定位到这里
							data.ind = j;
							data.del = 0;
							WriteData(data);
							m_hFile.close();
							return data.ind;
						}
					}
					m_hFile.close();
				}
			}

		} catch (Exception e) { }
		// Reached when an exception is thrown, or when the scan finds no flagged record; callers
		// get 0, the same value as a real index 0.
		return 0;
	}
	public void DelData(int ind) {
		try {
			m_hFile = new RandomAccessFile(m_iPath, "rw");
			m_hFile.seek(0);
			ReadHead();
			// 设置可重用空间的标志
			m_head.delnum++;
			// The flag is only ever raised here and only ever cleared in AddData when delnum
			// returns to 0.
			if (m_head.delnum >= MAX_DEL_FLAG)
				m_head.addFlag = 1;
			m_hFile.seek(0);
			WriteHead();
			m_hFile.close();

			// 由记录索引得到要修改数据的位置
			int d = ind / MAX_RECORD;
			int p = (ind % MAX_RECORD) * D_LEN;
			if (d == 0)
				p += H_LEN;
			String s = String.format("%d.dat", d);
			s = m_path+s;
			m_hFile = new RandomAccessFile(s, "rw");
			m_hFile.seek(p);
			// The whole record is read into m_data and rewritten with only del changed to 1, so
			// the stored data stays on disk.
			ReadData(m_data); // 读出原数据
			m_data.del = 1; // 删除标志
			m_hFile.seek(m_hFile.getFilePointer() - D_LEN);
			WriteData(m_data); // 保存数据
			m_hFile.close();
		}
		catch (Exception e) { }
	}
	/**
	 * 由记录索引访问单条记录，并取出数据
	 * @param index 记录索引
	 * @param data 存放读出的数据
	 * @return 记录存在且未删除时为 true
	 */
	public boolean ReadData(int index, TDataStruct data) {
		try {
			m_hFile = new RandomAccessFile(m_iPath, "rw");
			m_hFile.seek(0);
			ReadHead();
			m_hFile.close();
			
			// Indices are checked against rcount, which still counts deleted slots; deletion is
			// reported through the del check below.
			if (index < 0 || index >= m_head.rcount)
				return false;
			
			int d = index / MAX_RECORD;
			int p = (index % MAX_RECORD) * D_LEN;
			if (d == 0)
				p += H_LEN;
			String s = String.format("%d.dat", d);
			s = m_path+s;
			m_hFile = new RandomAccessFile(s, "rw");
			m_hFile.seek(p);
			ReadData(data);
			m_hFile.close();
		} catch (Exception e) { }
		// A record whose del byte is non-zero is treated as absent even though its data has been
		// loaded into data.
		if (data.del != 0)
			return false;
		return true;
	}

	/**
	 * No header read and no range check: the record is written at the computed position with
	 * data.ind and data.del taken as given, so callers should keep both from a prior read.
	 */
	public void EditData(int ind, TDataStruct data) {
		int d = ind / MAX_RECORD; // 文件序号
		int p = (ind % MAX_RECORD) * D_LEN;
		if (d == 0)
			p += H_LEN;
		String str = String.format("%d.dat", d);
		str = m_path + str;
		
		try {
			m_hFile = new RandomAccessFile(str, "rw");
			m_hFile.seek(p);
			WriteData(data);
			m_hFile.close();
		} catch (Exception e) { }
	}

	public int GetRecordCount() {
		try {
			m_hFile = new RandomAccessFile(m_iPath, "rw");
			m_hFile.seek(0);
			ReadHead(); // 读文件头，取得记录总数
			m_hFile.close();
		} catch (Exception e) { }
		// rcount includes deleted records; delnum is not subtracted. If reading fails, the last
		// cached value is returned.
		return m_head.rcount;
	}

	public void DelAllFile() {
		try {
			m_hFile = new RandomAccessFile(m_iPath,  "rw");
			m_hFile.seek(0);
			ReadHead();
			m_hFile.close();
			// fcount from the header decides how many numbered files are removed, including
			// "0.dat" with the header itself; m_head keeps the old values afterwards.
			for (int i = 0; i < m_head.fcount; i++) {
				String str0 = String.format("%d.dat", i);
				str0 = m_path+str0;
				File file = new File(str0);
				file.delete();
			}
		}catch (Exception e) {}
	}

	/**
	 * 按查找条件搜索记录，将匹配记录的索引放入 r<br>
	 * sheng 为 -1 表示所有地点<br>
	 * 返回匹配的记录数(最多500条)
	 */
	public int SearchData(TSearchData data, int r[]) {
		int N, i, ind = 0, cnt = 0;
		String str0;

		// 读取文件头
		try {
			m_hFile = new RandomAccessFile(m_iPath, "rw");
			m_hFile.seek(0);
			ReadHead();
			m_hFile.close();
		} catch (Exception e) {
		}
		// For styles 0 to 2 the event criterion is switched off by clearing Ievent on the caller's
		// TSearchData object.
		if (m_head.style < 3) data.Ievent = 0;
		// 读取数据
		for (i = 0; i < m_head.fcount; i++) {
			str0 = String.format("%d.dat", i);
			str0 = m_path + str0;
			
			try {
				m_hFile = new RandomAccessFile(str0, "rw");
				if (i == 0)
					m_hFile.seek(H_LEN);// 跳过文件头
				else
					m_hFile.seek(0);
			} catch (Exception e) {
			}
			// ind advances over every slot, deleted or not, so the indices collected in r match
			// those accepted by ReadData, EditData and DelData. Scanning stops once 500 matches
			// are found, so r needs room for up to 500 entries.
			for (N = 0; N < MAX_RECORD && ind < m_head.rcount && cnt < 500; N++,ind++) {
				ReadData(m_data);
				if (m_data.del == 1)
					continue;
				// Criteria are combined with AND: b starts true and any failing check clears it.
				// For the text fields, mode 1 means the stored text contains the search text and
				// mode 2 means they are equal after trimming. The year check compares date[0] with
				// the inclusive range y1..y2.
				boolean b = true;
				
				//---------查找姓名---------
				if (data.Iname > 0) {
					if (data.Iname == 1) {
						if (new String(m_data.name).trim().indexOf(new String(data.name).trim()) < 0)
							b = false;
					}
					
					if (data.Iname == 2) { // 相等
						if (new String(m_data.name).trim().compareTo(new String(data.name).trim()) != 0)
							b = false;
					}
				}
				//---------查找类别---------
				if (data.Icname > 0) {
					if (data.Icname == 1) {
						if (new String(m_data.className).trim().indexOf(new String(data.cname).trim()) < 0)
							b = false;
					}
					if (data.Icname == 2) { // 相等
						if (new String(m_data.className).trim().compareTo(new String(data.cname).trim()) != 0)
							b = false;
					}
				}
				//---------查找事件---------
				if (data.Ievent > 0) {
					if (data.Ievent == 1) {
						if (new String(m_data.event).trim().indexOf(new String(data.event).trim()) < 0)
							b = false;
					}
					if (data.Ievent == 2) { // 相等
						if (new String(m_data.event).trim().compareTo(new String(data.event).trim()) != 0)
							b = false;
					}
				}
				//---------查找性别---------
				if (data.Bsex)
					if (m_data.sex != data.sex)
						b = false;
				//---------查找年份---------
				if (data.Bdate)
					if ((m_data.date[0] < data.y1) || (m_data.date[0] > data.y2)) {
						b = false;
					}
				//---------查找地点---------
				if (data.sheng != -1) {
					if (m_data.sheng != data.sheng)
						b = false;
				}
				if (b) {
					// Matches are stored in scan order, so r is sorted by ascending record index.
					r[cnt] = ind;
					cnt++;
				}
			}
			try {
				m_hFile.close();
			} catch (Exception e) {
			}
		}
		return cnt;
	}

	private void WriteHead() {
		try {
			// The field order here must match ReadHead exactly. RandomAccessFile writes high byte
			// first, giving 1+4+4+1+1+4 = 15 bytes = H_LEN. Callers position the pointer at 0
			// first.
			m_hFile.writeByte(m_head.style);  
			m_hFile.writeInt(m_head.rcount);  
			m_hFile.writeInt(m_head.delnum);
			m_hFile.writeByte(m_head.addFlag);
			m_hFile.writeByte(m_head.fcount);
			m_hFile.writeInt(m_head.tag);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private void ReadHead() {
		try {
			m_head.style   = m_hFile.readByte();
			m_head.rcount  = m_hFile.readInt();
			m_head.delnum  = m_hFile.readInt();
			m_head.addFlag = m_hFile.readByte();
			m_head.fcount = m_hFile.readByte();
			m_head.tag = m_hFile.readInt();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 文本字段每个字符按3字节的空间存放，不足补0
	private void WriteData(TDataStruct data) {
		try {
			
			//-----------主人记录------------
			m_hFile.writeInt(data.ind);
			// Field widths add up to exactly D_LEN: 5 bytes of ind and del, 18+21 for the names,
			// 10+3 for date and flags, 6+8 for place, 1503+63+63 text, 8 ints, 30+30, then
			// 18+10+3+4+8+63 for the second person = 1874.
			m_hFile.writeByte(data.del);
			
			for (int i=0; i<6*3; i++) {
				m_buf[i] = 0;
			}
			byte[] name;
			// Trailing zero chars in the array are at or below space, so trim removes them. The
			// bytes are copied into a zeroed buffer, and the full 6*3 bytes are always written,
			// keeping the field width fixed.
			name = String.valueOf(data.name, 0, 6).trim().getBytes();
			System.arraycopy(name, 0, m_buf, 0, name.length);
			m_hFile.write(m_buf, 0, 6*3);

			for (int i=0; i<7*3; i++) {
				m_buf[i] = 0;
			}
			byte[] className;
			className = String.valueOf(data.className, 0, 7).trim().getBytes();
			System.arraycopy(className, 0, m_buf, 0, className.length);
			m_hFile.write(m_buf, 0, 7*3);

			m_hFile.writeShort(data.date[0]);
			m_hFile.writeShort(data.date[1]);
			m_hFile.writeShort(data.date[2]);
			m_hFile.writeShort(data.date[3]);
			m_hFile.writeShort(data.date[4]);
			m_hFile.writeBoolean(data.nlorgl);
			m_hFile.writeBoolean(data.nlrun);
			m_hFile.writeBoolean(data.sex);
			
			m_hFile.writeShort(data.sheng);
			m_hFile.writeShort(data.shi);
			m_hFile.writeShort(data.shiqu);
			m_hFile.writeFloat(data.jingdu);
			m_hFile.writeFloat(data.weidu);
			
			for (int i=0; i<(500+1)*3; i++) {
				m_buf[i] = 0;
			}
			byte[] t;
			// tagText holds 501 chars in a 1503-byte field, the largest use of m_buf.
			t = String.valueOf(data.tagText, 0, 501).trim().getBytes();
			System.arraycopy(t, 0, m_buf, 0, t.length);
			m_hFile.write(m_buf, 0, (500+1)*3);

			for (int i=0; i<3*21; i++) {
				m_buf[i] = 0;
			}
			byte[] event;
			event = String.valueOf(data.event, 0, 21).trim().getBytes();
			System.arraycopy(event, 0, m_buf, 0, event.length);
			m_hFile.write(m_buf, 0, 3*21);

			for (int i=0; i<3*21; i++) {
				m_buf[i] = 0;
			}
			byte[] diname;
			diname = String.valueOf(data.diname, 0, 21).trim().getBytes(); 
			System.arraycopy(diname, 0, m_buf, 0, diname.length);
			m_hFile.write(m_buf, 0, 3*21);
			
			m_hFile.writeInt(data.tagL1);
			m_hFile.writeInt(data.tagL2);
			
			for (int i=0; i<3*10; i++) {
				m_buf[i] = 0;
			}

			byte[] tagCh1;
			tagCh1 = String.valueOf(data.tagCh1, 0, 10).trim().getBytes(); 
			System.arraycopy(tagCh1, 0, m_buf, 0, tagCh1.length); 
			m_hFile.write(m_buf, 0, 3*10);

			for (int i=0; i<3*10; i++) {
				m_buf[i] = 0;
			}

			byte[] tagCh2;
			tagCh2 = String.valueOf(data.tagCh2, 0, 10).trim().getBytes(); 
			System.arraycopy(tagCh2, 0, m_buf, 0, tagCh2.length); 
			m_hFile.write(m_buf, 0, 3*10);

			for (int i=0; i<3*6; i++) {
				m_buf[i] = 0;
			}
			byte[] name_2;
			name_2 = String.valueOf(data.name_2, 0, 6).trim().getBytes();
			System.arraycopy(name_2, 0, m_buf, 0, name_2.length);
			m_hFile.write(m_buf, 0, 6*3);
			
			m_hFile.writeShort(data.date_2[0]);
			m_hFile.writeShort(data.date_2[1]);
			m_hFile.writeShort(data.date_2[2]);
			m_hFile.writeShort(data.date_2[3]);
			m_hFile.writeShort(data.date_2[4]);
			m_hFile.writeBoolean(data.nlorgl_2);
			m_hFile.writeBoolean(data.nlrun_2);
			m_hFile.writeBoolean(data.sex_2);
			
			m_hFile.writeShort(data.sheng_2);
			m_hFile.writeShort(data.shi_2);
			m_hFile.writeFloat(data.jingdu_2);
			m_hFile.writeFloat(data.weidu_2);
			for (int i=0; i<3*21; i++) {
				m_buf[i] = 0;
			}
			byte[] diname_2;
			diname_2 = String.valueOf(data.diname_2, 0, 21).trim().getBytes(); 
			System.arraycopy(diname_2, 0, m_buf, 0, diname_2.length);
			m_hFile.write(m_buf, 0, 3*21);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private void ReadData(TDataStruct data) {
		try {
			//-----------主人记录------------
			data.ind  = m_hFile.readInt();
			data.del = m_hFile.readByte();

			for (int i=0; i<6; i++) {
				data.name[i] = 0;
			}
			m_hFile.read(m_buf, 0, 6*3);
			String name;
			// Bytes are decoded with the default charset, and trim strips the zero padding written
			// by WriteData.
			name =  new String(m_buf, 0, 6*3);
			name = name.trim();
			// The char array was zeroed first, so a shorter stored name leaves zeros in the unused
			// tail.
			name.getChars(0,name.length(),data.name,0);
			
			for (int i=0; i<7; i++) {
				data.className[i] = 0;
			}
			m_hFile.read(m_buf, 0, 7*3);
			String className;
			className =  new String(m_buf, 0, 7*3);
			className = className.trim();
			className.getChars(0,className.length(),data.className,0);

			data.date[0] = m_hFile.readShort();
			data.date[1] = m_hFile.readShort();
			data.date[2] = m_hFile.readShort();
			data.date[3] = m_hFile.readShort();
			data.date[4] = m_hFile.readShort();

			data.nlorgl = m_hFile.readBoolean();
			data.nlrun = m_hFile.readBoolean();
			data.sex = m_hFile.readBoolean();

			data.sheng = m_hFile.readShort();
			data.shi = m_hFile.readShort();
			// shiqu is stored only for the first person; the second-person block below has sheng_2
			// and shi_2 but no matching field.
			data.shiqu = m_hFile.readShort();
			data.jingdu = m_hFile.readFloat();
			data.weidu = m_hFile.readFloat();

			for (int i=0; i<501; i++) {
				data.tagText[i] = 0;
			}
			m_hFile.read(m_buf, 0, 501*3);
			String tagText;
			tagText =  new String(m_buf, 0, 501*3);
			tagText = tagText.trim();
			tagText.getChars(0,tagText.length(),data.tagText,0);

			for (int i=0; i<21; i++) {
				data.event[i] = 0;
			}
			m_hFile.read(m_buf, 0, 21*3);
			String event;
			event =  new String(m_buf, 0, 21*3);
			event = event.trim();
			event.getChars(0,event.length(),data.event,0);

			for (int i=0; i<21; i++) {
				data.diname[i] = 0;
			}
			m_hFile.read(m_buf, 0, 21*3);
			String diname;
			diname =  new String(m_buf, 0, 21*3);
			diname = diname.trim();
			diname.getChars(0,diname.length(),data.diname,0);

			data.tagL1 = m_hFile.readInt();
			data.tagL2 = m_hFile.readInt();

			for (int i=0; i<10; i++) {
				data.tagCh1[i] = 0;
			}
			m_hFile.read(m_buf, 0, 10*3);
			String tagCh1;
			tagCh1 =  new String(m_buf, 0, 10*3);
			tagCh1 = tagCh1.trim();
			tagCh1.getChars(0,tagCh1.length(),data.tagCh1,0);

			for (int i=0; i<10; i++) {
				data.tagCh2[i] = 0;
			}
			m_hFile.read(m_buf, 0, 10*3);
			String tagCh2;
			tagCh2 =  new String(m_buf, 0, 10*3);
			tagCh2 = tagCh2.trim();
			tagCh2.getChars(0,tagCh2.length(),data.tagCh2,0);
			
			for (int i=0; i<6; i++) {
				data.name_2[i] = 0;
			}
			m_hFile.read(m_buf, 0, 6*3);
			String name_2;
			name_2 =  new String(m_buf, 0, 6*3);
			name_2 = name_2.trim();
			name_2.getChars(0,name_2.length(),data.name_2,0);

			data.date_2[0] = m_hFile.readShort();
			data.date_2[1] = m_hFile.readShort();
			data.date_2[2] = m_hFile.readShort();
			data.date_2[3] = m_hFile.readShort();
			data.date_2[4] = m_hFile.readShort();

			data.nlorgl_2 = m_hFile.readBoolean();
			data.nlrun_2 = m_hFile.readBoolean();
			data.sex_2 = m_hFile.readBoolean();

			data.sheng_2 = m_hFile.readShort();
			data.shi_2 = m_hFile.readShort();
			data.jingdu_2 = m_hFile.readFloat();
			data.weidu_2 = m_hFile.readFloat();

			for (int i=0; i<21; i++) {
				data.diname_2[i] = 0;
			}
			m_hFile.read(m_buf, 0, 21*3);
			String diname_2;
			diname_2 =  new String(m_buf, 0, 21*3);
			diname_2 = diname_2.trim();
			// The read ends exactly D_LEN bytes after the record start, which the seek-back in
			// AddData and DelData depends on.
			diname_2.getChars(0,diname_2.length(),data.diname_2,0);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
