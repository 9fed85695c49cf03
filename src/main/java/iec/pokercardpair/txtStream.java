/*
 * Loads text resources and turns semicolon- and comma-separated number text into jagged int
 * arrays. readFile returns a resource's whole content as a String, or an empty string if reading
 * fails. read2 and readstr share one row parser: each row ends at ';', its values are split at
 * ',', and a counting pass sizes the arrays before they are filled.
 */
package iec.pokercardpair;

import java.io.DataInputStream;
import java.io.InputStream;

public class txtStream
{
	/**
	 * The path is resolved on the classpath, with a leading '/' making it absolute. The buffer is
	 * sized from available(), and the bytes are decoded with the platform default charset. For a
	 * missing resource, getResourceAsStream returns null and the resulting exception is caught, so
	 * the caller gets "" instead of an error.
	 */
	public static String readFile(String path)
	{
/*/ 读取txt文件内容
 *
 */
		String strReturn = "";
		InputStream in = null;
		//creat input stream
		try
		{
			in = "".getClass().getResourceAsStream(path);
			int length = in.available();
			byte[] buffer = new byte[length];
			//一次性读取到缓冲区
			new DataInputStream(in).readFully(buffer);
			strReturn = new String(buffer);
			in.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			in = null;
		}
		finally
		{
			in = null;
		}
		return strReturn;
	}

	/**
	 *
	 * 从字符串解析数据集
	 * 
	 * @param str
	 *            :数据字符串
	 */
	public static int[][] read2(String str)
	{
		int data[][] = null;
		{
			int yArrayLen = 0;
			String strTmpA = null;

			// Everything up to and including the first ';' is skipped as a header. For example
			// "3;1,2;3,4,5;" leaves "1,2;3,4,5;", which parses to {1,2} and {3,4,5}.
			int intPostion = str.indexOf(";");
			str = str.substring(intPostion + 1);

			// 定义数组
			intPostion = 0;
			strTmpA = str;

			// Counts one row per remaining ';'; a remainder of one character or less stops the
			// count.
			while ((intPostion = strTmpA.indexOf(";")) != -1 && strTmpA.length() > 1)
			{
				strTmpA = strTmpA.substring(intPostion + 1);
				yArrayLen++;
			}
			data = new int[yArrayLen][];
			yArrayLen = 0;

			while ((intPostion = str.indexOf(";")) != -1)
			{
				strTmpA = str;

				int xArrayLen = 0;

				// The number of commas before the next ';' is the row length minus one.
				while (strTmpA.indexOf(",") < strTmpA.indexOf(";") && strTmpA.indexOf(",") >= 0)
				{
					strTmpA = strTmpA.substring(strTmpA.indexOf(",") + 1);
					xArrayLen++;
				}
				data[yArrayLen] = new int[xArrayLen + 1];
				xArrayLen = 0;

				// A row that starts with ';' skips this loop and stays all zeros. Text that is not
				// a number makes parseInt throw NumberFormatException to the caller.
				while (str.indexOf(";") > 0)
				{
					// 解析矩阵
					int intPostionTmpB = str.indexOf(",");

					int temp = str.indexOf(";");
					if (intPostionTmpB < 0 || intPostionTmpB > temp)
					{
						intPostionTmpB = temp;
					}

					String strTmpB = str.substring(0, intPostionTmpB);

					data[yArrayLen][xArrayLen] = Integer.parseInt(strTmpB);

					xArrayLen++;

					// 数据遍历完毕时，跳出循环
					if (intPostionTmpB == temp)
					{
						break;
					}
					str = str.substring(intPostionTmpB + 1);
				}

				yArrayLen++;

				// Returns once nothing follows the row's closing ';'.
				if (str.length() <= str.indexOf(";") + 1)
				{

					return data;
				}
				str = str.substring(str.indexOf(";") + 1);
			}
		}

		return data;
	}

	/**
	 * Works like read2, except that the text parsed is built first. For each ';', the text after
	 * it up to the next ':' is appended to nums, and that joined text is parsed with no header
	 * skipped. A ';' with no later ':' adds nothing.
	 */
	public static int[][] readstr(String str)
	{
		int data[][] = null;
		{
			int yArrayLen = 0;
			String strTmpA = null;
			int intPostion = 0; // 获取的分号的位置
			int def = 0; // 定义的分号后面的冒号的位置
			String nums = "";
			String del = "";
			String s = str;

			while ((intPostion = s.indexOf(";")) >= 0 && s.length() >= 1)
			{
				s = s.substring(intPostion + 1); // 去除分号及其前面的字符串
				def = s.indexOf(":"); // 获取的冒号的位置
				if (def >= 0 && s.length() >= 1)
				{
					nums += s.substring(0, def); // 截取成了:前面的字符串
					s = s.substring(def);
				}

			}

			intPostion = str.indexOf(";");
			str = str.substring(intPostion + 1);

			// 定义数组
			intPostion = 0;
			strTmpA = nums;
			// Rows come from nums alone, so any text from each ':' up to the next ';' plays no
			// part in the result.
			str = nums;
			while ((intPostion = strTmpA.indexOf(";")) != -1 && strTmpA.length() > 1)
			{
				del = strTmpA.substring(intPostion - 1, intPostion);
				strTmpA = strTmpA.substring(intPostion + 1);
				yArrayLen++;
			}
			data = new int[yArrayLen][];
			yArrayLen = 0;

			while ((intPostion = str.indexOf(";")) != -1)
			{
				strTmpA = str;

				int xArrayLen = 0;

				while (strTmpA.indexOf(",") < strTmpA.indexOf(";") && strTmpA.indexOf(",") >= 0)
				{
					strTmpA = strTmpA.substring(strTmpA.indexOf(",") + 1);
					xArrayLen++;
				}
				data[yArrayLen] = new int[xArrayLen + 1];
				xArrayLen = 0;

				while (str.indexOf(";") > 0)
				{
					// 解析矩阵
					int intPostionTmpB = str.indexOf(",");

					int temp = str.indexOf(";");
					if (intPostionTmpB < 0 || intPostionTmpB > temp)
					{
						intPostionTmpB = temp;
					}

					String strTmpB = str.substring(0, intPostionTmpB);

					data[yArrayLen][xArrayLen] = Integer.parseInt(strTmpB);

					xArrayLen++;

					// 数据遍历完毕时，跳出循环
					if (intPostionTmpB == temp)
					{
						break;
					}
					str = str.substring(intPostionTmpB + 1);
				}

				yArrayLen++;

				// As in read2, parsing stops once nothing follows the row's closing ';'.
				if (str.length() <= str.indexOf(";") + 1)
				{
					return data;
				}
				str = str.substring(str.indexOf(";") + 1);
			}
		}

		return data;
	}

}
