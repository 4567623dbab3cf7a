// Stand-in for the Titanium SDK's TiVerify: it decodes nothing and returns the range of data as it is.
package org.appcelerator.titanium;

public class TiVerify
{
    public static byte[] filterDataInRange(byte[] data, int start, int length)
    {
        byte[] range = new byte[length];
        System.arraycopy(data, start, range, 0, length);
        return range;
    }
}
