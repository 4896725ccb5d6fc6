package com.baidu.music.lebo.logic.cache.policy;

/**
 * Unit a cache size is shown in. The caller sets the byte count and the number of decimals, then
 * reads the converted size.
 */
public enum SizeUnit {
    M(1024L * 1024L);

    private final long bytes;

    public long totalSize;

    public int dotLength = 2;

    SizeUnit(long bytes) {
        this.bytes = bytes;
    }

    /**
     * totalSize in this unit, rounded to dotLength decimals: 1 572 864 bytes in M with 2 gives 1.5.
     */
    public float convertTotalSize() {
        return convert(totalSize, this, dotLength);
    }

    /**
     * A byte count in the given unit, rounded to dotLength decimals.
     */
    public float convert(float size, SizeUnit unit, int dotLength) {
        return new DecimalRounder(dotLength).roundValue(size / unit.bytes);
    }
}
