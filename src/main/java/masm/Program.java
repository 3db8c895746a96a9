/*
 * Collects assembler output: instructions append their encoded bytes to data, and jump
 * instructions look up label offsets in jumps, which must be filled before they assemble.
 * writeToFile then saves the bytes.
 */
package masm;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class Program
{
    public ByteArrayOutputStream data;
    public ArrayList<JumpAddress> jumps;

    public Program()
    {
        data = new ByteArrayOutputStream();
        jumps = new ArrayList<JumpAddress>();
    }

    /**
     * Writes all bytes in the order they were appended; an I/O failure prints a message and exits
     * with status 1.
     */
    public void writeToFile(String path)
    {
        ByteBuffer b = ByteBuffer.wrap(data.toByteArray());
        b.order(ByteOrder.LITTLE_ENDIAN);

        try (FileOutputStream fos = new FileOutputStream(path))
        {
            fos.write(b.array());
            fos.flush();
            fos.close();
        }
        catch (IOException e)
        {
            System.out.println("error: could not write binary file");
            System.exit(1);
        }
    }

    public int lengthInBytes()
    {
        return data.size();
    }
}
