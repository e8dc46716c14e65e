/**
 * Computes CRC-32 from a 256-entry table built once at class load with the reflected polynomial
 * 0xedb88320, and edits a PNG held in a byte array. png_get_PLTE_pos walks chunk headers from
 * offset 8 to the PLTE chunk. png_read_palette and png_write_palette copy 3-byte RGB entries out
 * of and into that chunk's data, and pal_change recolours a copied buffer. getInt_Byte and
 * setByte_Int read and write big-endian lengths and CRCs. After a chunk's data changes,
 * png_write_crc must run on the same chunk position, because the CRC covers its type and data
 * bytes.
 */
public class Upal {

	private static final int[] 	crc_table = new int[256];

	static 
	{
		for (int i = 0; i < 256; i++) 
		{
			int r = i;
			for (int j = 0; j < 8; j++) 
			{
				if ((r & 1) != 0) 
				{
					r = (r >>> 1) ^ 0xedb88320;
				} 
				else 
				{
					r >>>= 1;
				}
			}
			crc_table[i] = r;
		}
	}

	public static int png_calculate_crc(byte[] buf, int pos, int len) 
	{
		int crc = 0xffffffff;
		int max = pos + len;
		final int[] crc_table_copy = crc_table;
		for (; pos != max; pos++) 
		{
			crc = crc_table_copy[(crc ^ buf[pos]) & 0xff] ^ crc >>> 8;
		}
		return ~crc;
	}
	
	
	
	public static int png_get_PLTE_pos(byte[] buf)
	{
		int pos = 8; // start PNG chunks
		int chunk_len;
		while (!(buf[pos + 4] == (byte) 'P' && buf[pos + 5] == (byte) 'L' && buf[pos + 6] == (byte) 'T' && buf[pos + 7] == (byte) 'E')) 
		{
			chunk_len = getInt_Byte(buf, pos);
			// Skips the length, type, data and CRC fields: a chunk of length 13 moves pos forward
			// 25 bytes.
			pos += 4 + 4 + chunk_len + 4;
		}
		return pos;
	}
	
	public static int setByte_Int(byte[] buf, int pos, final int dat)
	{
		buf[pos + 0] = (byte) ((dat >> 24) & 0xff);
		buf[pos + 1] = (byte) ((dat >> 16) & 0xff);
		buf[pos + 2] = (byte) ((dat >> 8) & 0xff);
		buf[pos + 3] = (byte) (dat & 0xff);
		return pos + 4;
	}
	
	public static int png_get_PLTE_count(final byte[] buf, final int pos_PLTE)
	{
		return getInt_Byte(buf, pos_PLTE) / 3;
	}
	
	public static int getInt_Byte(final byte[] buf, final int pos)
	{
		return ((buf[pos] & 0xff) << 24) | ((buf[pos + 1] & 0xff) << 16)
				| ((buf[pos + 2] & 0xff) << 8) | (buf[pos + 3] & 0xff);
	}
	
	public static int png_write_crc(byte[] buf, int pos_chunk)
	{
		int chunk_len = getInt_Byte(buf, pos_chunk);

		int crc = png_calculate_crc(buf, pos_chunk + 4, 4 + chunk_len);
		return setByte_Int(buf, pos_chunk + 4 + 4 + chunk_len, crc);
	}
	
	
	public static void png_read_palette(final byte[] buf, final int pos_PLTE, final int index, final int count, byte[] rgb)
	{
		System.arraycopy(buf, pos_PLTE + 4 + 4 + 3 * (index), rgb, 0, 3 * count);
	}
	
	public static void png_write_palette(final byte[] buf, final int pos_PLTE, final int index, final int count, final byte[] rgb)
	{
		System.arraycopy(rgb, 0, buf, pos_PLTE + 4 + 4 + 3 * index, 3 * count);
	}
	
	public static void pal_change(final int[] pal, final int[] change, byte[] rgb)
	{
		for (int i = 0; i < rgb.length; i += 3)
		{
			for (int j = 0; j < pal.length; j += 3)
			{
				// Matching goes on through later pal entries, so a colour that was just replaced
				// can be replaced again.
				if (rgb[i] == (byte) pal[j] && rgb[i + 1] == (byte) pal[j + 1] && rgb[i + 2] == (byte) pal[j + 2])
				{
					rgb[i] = (byte) change[j];
					rgb[i + 1] = (byte) change[j + 1];
					rgb[i + 2] = (byte) change[j + 2];
				}
			}
		}
	}
}
