/*
 * Generates 64-bit ids by packing the elapsed milliseconds, this instance's worker id and a
 * per-millisecond sequence. The last timestamp and the sequence are static and guarded by one
 * class-wide lock, so all instances loaded by the same class loader share them.
 */
package com.engine.jucailin.genid;

/**
 * 雪花算法Id：41位时间戳（毫秒）+ 10位工作标识 + 12位序列号。
 * 上次生成的时间与序列号为所有实例共享，同一进程内生成的Id不重复。
 */
public class SnowflakeId {

    /** 起始时间 2020-01-01 00:00:00 UTC */
    private static final long EPOCH = 1577836800000L;

    private static final long WORKER_BITS = 10L;

    private static final long SEQUENCE_BITS = 12L;

    private static final long SEQUENCE_MASK = (1L << SEQUENCE_BITS) - 1;

    private static long lastTimestamp = -1L;

    private static long sequence = 0L;

    private final long workerId;

    public SnowflakeId() {
        this.workerId = new DefaultWorker().getWorkerId();
    }

    /**
     * 生成Id
     * @return Id
     */
    public long get() {
        long timestamp;
        long currentSequence;
        synchronized (SnowflakeId.class) {
            // 时钟回拨时沿用上次的时间，继续递增序列号
            timestamp = Math.max(System.currentTimeMillis(), lastTimestamp);
            if (timestamp == lastTimestamp) {
                // The mask wraps the counter: 4095 + 1 becomes 4096 & 4095 = 0, which starts the
                // wait below.
                sequence = (sequence + 1) & SEQUENCE_MASK;
                if (sequence == 0) {
                    // 本毫秒的序列号已用完，等到下一毫秒
                    while (timestamp <= lastTimestamp) {
                        timestamp = System.currentTimeMillis();
                    }
                }
            } else {
                sequence = 0L;
            }
            lastTimestamp = timestamp;
            currentSequence = sequence;
        }
        // Example: 5 ms after EPOCH, worker 3 and sequence 7 give (5 << 22) | (3 << 12) | 7 =
        // 20983815.
        return ((timestamp - EPOCH) << (WORKER_BITS + SEQUENCE_BITS)) | (workerId << SEQUENCE_BITS) | currentSequence;
    }
}
