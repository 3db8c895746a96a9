/*
 * Pairs a label's text with the byte offset it marks.
 */
package masm;

public class JumpAddress
{
    public String tag;
    public int offset;

    public JumpAddress(String _tag, int _offset)
    {
        tag = _tag;
        offset = _offset;
    }
}
