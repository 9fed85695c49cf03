/*
 * Keeps one int array per level in a MIDP record store, each int written as four big-endian bytes.
 * The store opens on first use and stays cached in rs until closeRMS clears it.
 */
package iec.pokercardpair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

//关卡记录：每关一条记录，记录号即关卡号，内容为 int 数组 {星级, 最高分}
public class IECRecordStore {
	RecordStore rs;

	/**
	 * The name matters only on the first call; once rs is set, any name returns the same store.
	 */
	private RecordStore open(String name) throws Exception {
		if (rs == null)
			rs = RecordStore.openRecordStore(name, true);
		return rs;
	}

	//是否已有记录
	public boolean hasRecord(String name) throws Exception {
		return open(name).getNumRecords() > 0;
	}

	//按关卡顺序读出所有记录
	public int[][] readIntArrays(String name, int n) throws Exception {
		// Record ids are taken to run 1..count, so element i reads record i+1.
		int[][] data = new int[open(name).getNumRecords()][];
		for (int i = 0; i < data.length; i++)
			data[i] = readIntArray(name, i + 1, n);
		return data;
	}

	//读出第 id 关的记录
	public int[] readIntArray(String name, int id, int n) {
		// On any failure, such as a missing id or a short record, the unread values stay zero and
		// the exception is only printed.
		int[] data = new int[n];
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(open(name).getRecord(id)));
			for (int i = 0; i < n; i++)
				data[i] = in.readInt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	//没有记录时，按顺序存入每关的数据
	public void saveIntArrys(String name, Vector v) throws Exception {
		for (int i = 0; i < v.size(); i++) {
			byte[] b = toBytes((int[]) v.elementAt(i));
			open(name).addRecord(b, 0, b.length);
		}
	}

	//写第 id 关的记录，新开的关则加一条
	public void saveIntArry(String name, int id, int[] data) {
		try {
			byte[] b = toBytes(data);
			// Ids below the next record id already exist and are overwritten; others append. With
			// records 1-3 the next id is 4, so id 2 is replaced and id 4 added.
			if (id < open(name).getNextRecordID())
				rs.setRecord(id, b, 0, b.length);
			else
				rs.addRecord(b, 0, b.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private byte[] toBytes(int[] data) throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bout);
		for (int i = 0; i < data.length; i++)
			out.writeInt(data[i]);
		return bout.toByteArray();
	}

	public void closeRMS() {
		try {
			if (rs != null)
				rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared even when closing fails, so the next call reopens the store.
		rs = null;
	}
}
