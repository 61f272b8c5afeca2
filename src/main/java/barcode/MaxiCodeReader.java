/*
 * Decodes a MaxiCode symbol from an image holding only the symbol, and only when the hints contain
 * PURE_BARCODE; otherwise a throws j_2.c. The box around the set bits is sampled as a 33-row by
 * 30-column grid. Each module with a non-negative table entry becomes one bit of 144 six-bit
 * codewords. The header codewords pass through rsDecoder before their low bits pick the mode,
 * which decides the further passes and how many codewords are kept. Modes 2 and 3 put postcode,
 * country and service fields before the message text, modes 4 and 5 give the text alone, and the
 * mode is attached as the error correction level.
 */
package barcode;

import cc.c_2;
import cc.d_2;
import cc.f_2;
import cc.j_2;
import cc.m_2;
import cc.o_2;
import cc.p_2;
import cc.q_2;

import java.text.DecimalFormat;
import java.util.Map;

import notifications.NotificationsRepository;

/** Эта реализация декодирует коды MaxiCode. Работает только при наличии подсказки PURE_BARCODE. */
public final class MaxiCodeReader
        implements m_2
{
    /**
     * One empty array is shared by every result, so results report no points.
     */
    public static final q_2[] NO_POINTS = new q_2[0];

    public final a2.q_2 rsDecoder = new a2.q_2(2);

    @Override
    public o_2 a(b7.q_2 image, Map<d_2, ?> hints) throws c_2, f_2, j_2
    {
        if (hints != null && hints.containsKey(d_2.PURE_BARCODE))
        {
            // Bits are OR-ed in, so the array must start at zero on each call; each codeword uses
            // bits 5 down to 0.
            byte[]    bytes = new byte[144];
            var matrix = image.a();
            int[]     rec;

            {// начало decode
                // Найдём ограничивающую рамку установленных битов
                var width = matrix.a;
                // The scan walks 32-bit words: index y times the row stride plus r reads word r of
                // row y.
                var height = matrix.b;
                // The box starts inverted (minX = width, maxX = -1), so the first set bit moves
                // all four bounds; with no set bit, maxX stays below minX.
                int minX = width;
                int minY = height;
                int maxX = -1;
                int maxY = -1;
                for (int y = 0; y < height; y++) {
                    for (int r = 0; r < matrix.c; r++) {
                        int bits = matrix.d[y * matrix.c + r];
                        if (bits != 0) {
                            if (y < minY) {
                                minY = y;
                            }
                            if (y > maxY) {
                                maxY = y;
                            }

                            // Word r starts at column r*32; the bounds use the lowest and highest
                            // set bit inside it, and each scan ends because bits is non-zero.
                            int x = r << 5;
                            if (x < minX) {
                                int pos = 0;
                                // Shifting left by 31-pos keeps only bits 0..pos, so pos stops at
                                // the lowest set bit: bits = 8 (binary 1000) stops at pos 3,
                                // giving column x+3.
                                while (((bits << (31 - pos)) & 0x0FFFFFFFF) == 0) {
                                    pos++;
                                }
                                if ((pos + x) < minX) {
                                    minX = pos + x;
                                }
                            }
                            if (x + 31 > maxX) {
                                // такое колл-во операций для нахождения старшего бита
                                int pos = 31;
                                // The unsigned shift drops the bits below pos, so pos stops at the
                                // highest set bit; bits = 8 again gives 3.
                                while (bits >>> pos == 0) {
                                    pos--;
                                }
                                if ((pos + x) > maxX) {
                                    maxX = pos + x;
                                }
                            }
                        }
                    }
                }

                if (maxX < minX || maxY < minY) {
                    rec = null;
                } else {
                    // Width and height are inclusive: set bits in columns 5 through 64 give a
                    // width of 60.
                    rec = new int[]{minX, minY, maxX - minX + 1, maxY - minY + 1};
                }

                if (rec == null) {
                    throw j_2.c;
                }

                int left = rec[0];
                int top = rec[1];

                // Затем преобразуйте его в сетку 33x30 модулей (нечётные строки смещены на полмодуля)
                int[] grid = new int[33];

                for (int y = 0; y < 33; y++) {
                    // Samples the middle of each of 33 bands: a height of 66 reads top+1 for y=0
                    // and top+65 for y=32.
                    int iy = top + (y * rec[3] + rec[3] / 2) / 33;
                    for (int x = 0; x < 30; x++) {
                        // Odd rows add half a module: with width 60, x=0 reads left+1 on even rows
                        // and left+2 on odd rows. The last column of odd rows is capped at the box's
                        // right edge.
                        int ix = left + Math.min((x * rec[2] + rec[2] / 2 + (y & 0x01) * rec[2] / 2) / 30, rec[2] - 1);
                        if (matrix.b(ix, iy)) {
                            grid[y] |= 1 << x;
                        }
                    }
                }

                // Начните читать данные сетки
                for (int y = 0; y < 33; y++)
                {
                    // Each row's table gives, per column, a bit index into the codewords; negative
                    // entries are skipped.
                    int[] positions = NotificationsRepository.POSITIONS[y];
                    for (int x = 0; x < 30; x++)
                    {
                        int pgm = positions[x];
                        // x is below 30, so x / 32 is 0 and x & 31 is x: the test reads bit x of
                        // grid[y], where column x was stored.
                        if (pgm >= 0
                            && (grid[x / 32 + y * 1] >>> (x & 31) & 1) != 0
                        )
                        {// только если бит не равен ноль и элемент массива pgm >= 0
                            // Bit index pgm goes to codeword pgm/6, most significant of six first:
                            // pgm = 13 sets the value 16 in bytes[2].
                            int j = pgm / 6;
                            bytes[j] |= 1 << 5 - pgm % 6;
                        }
                    }
                }

                // Сначала исправьте заголовок данных и получите класс режима
                rsDecoder.a(bytes, 0, 10, 10, 0);
                // The mode is the low four bits of the first codeword, read after the header pass.
                int mode = bytes[0] & 0x0F;

                int ecc;
                byte[] ints;

                switch (mode) {
                    case 2:
                    case 3:
                    case 4:
                        // Исправьте основные данные
                        ecc = 84;
                        // ecc equals ints.length - 10, the count copied from index 20 (94-10=84);
                        // the two passes differ only in the final argument, 1 then 2.
                        rsDecoder.a(bytes, 20, ecc, 40, 1);
                        rsDecoder.a(bytes, 20, ecc, 40, 2);
                        ints = new byte[94];
                        break;
                    case 5:
                        // Исправьте основные данные
                        ecc = 68;
                        // Here 68 = 78-10, so the copy covers bytes 20 through 87.
                        rsDecoder.a(bytes, 20, ecc, 56, 1);
                        rsDecoder.a(bytes, 20, ecc, 56, 2);
                        ints = new byte[78];
                        break;
                    default:
                        // Any mode other than 2 through 5 is rejected before the text is read.
                        throw f_2.a();
                }

                // Скопируйте данные в массив байтов для декодирования
                System.arraycopy(bytes, 0, ints, 0, 10);
                // Codewords 10 to 19 are left out: ints holds bytes 0..9, then the bytes from
                // index 20 onward.
                System.arraycopy(bytes, 20, ints, 10, ints.length - 10);
                var resultString = new StringBuilder(144);
                String postcode;

                switch (mode)
                {
                    // Режимы 2 и 3: перед сообщением ставятся почтовый индекс, код страны и класс сервиса
                    case 2:
                    case 3:
                        if (mode == 2)
                        {// числовой почтовый индекс
                            int dpm = nc.a_2.a(ints,
                                    new byte[]{33, 34, 35,
                                            36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17,
                                            18, 7, 8, 9, 10, 11, 12, 1, 2});
                            // A pattern of N zeros pads the number, with N read from the second
                            // field: N=5 and the value 123 give 00123.
                            var df = new DecimalFormat("0000000000"
                                    .substring(0, nc.a_2.a(ints, new byte[]{39, 40, 41, 42, 31, 32})));
                            postcode = df.format(dpm);
                        }
                        else
                        {// почтовый индекс из шести символов
                            postcode = new String(new char[]{
                                    nc.a_2.a[0].charAt(nc.a_2.a(ints, new byte[]{39, 40, 41, 42, 31, 32})),
                                    nc.a_2.a[0].charAt(nc.a_2.a(ints, new byte[]{33, 34, 35, 36, 25, 26})),
                                    nc.a_2.a[0].charAt(nc.a_2.a(ints, new byte[]{27, 28, 29, 30, 19, 20})),
                                    nc.a_2.a[0].charAt(nc.a_2.a(ints, new byte[]{21, 22, 23, 24, 13, 14})),
                                    nc.a_2.a[0].charAt(nc.a_2.a(ints, new byte[]{15, 16, 17, 18, 7, 8})),
                                    nc.a_2.a[0].charAt(nc.a_2.a(ints, new byte[]{9, 10, 11, 12, 1, 2}))
                            });
                        }

                        // код страны и сервиса
                        var df1 = new DecimalFormat("000");
                        // Both fields are zero-padded to three digits, so 7 becomes 007.
                        var postCountryString = df1.format(nc.a_2.a(ints,
                                new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
                        var postServiceString = df1.format(nc.a_2.a(ints,
                                new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));

                        // Получите текст сообщения
                        resultString.append(nc.a_2.b(ints, 10, 84));

                        // The prefix is seven characters long; inserting at 9 puts the fields
                        // after the two characters that follow it, otherwise the fields lead the
                        // text.
                        if (resultString.toString().startsWith("[)>\u001e01\u001d"))
                        {
                            resultString.insert(9, postcode
                                    + "\u001D"
                                    + postCountryString
                                    + "\u001D"
                                    + postServiceString
                                    + '\u001D');
                        }
                        else
                        {
                            resultString.insert(0, postcode
                                    + '\u001D'
                                    + postCountryString
                                    + '\u001D'
                                    + postServiceString
                                    + '\u001D');
                        }
                        break;
                    case 4:
                        // In every mode the argument pairs sum to ints.length: 10+84 and 1+93 give
                        // 94, and 1+77 gives 78.
                        resultString.append(nc.a_2.b(ints, 1, 93));
                        break;
                    case 5:
                        resultString.append(nc.a_2.b(ints, 1, 77));
                        break;
                }

                String resultString1 = resultString.toString();
                // String.valueOf of an int is never null, so the level is always attached, for
                // example "4" for mode 4.
                String ecLevel = String.valueOf(mode);
                var result = new o_2(
                        resultString1,
                        ints,
                        NO_POINTS,
                        cc.a_2.MAXICODE);
                if (ecLevel != null)
                {
                    result.b(p_2.ERROR_CORRECTION_LEVEL, ecLevel);
                }
                return result;
                // конец decode
            }
        }
        // Reached only without a PURE_BARCODE hint, including null hints; every path inside the
        // branch returns or throws.
        throw j_2.c;
    }

    @Override
    public void b() {
        // nothing needs to be reset
    }
}
