/*
 * Turns successive byte counts of one download into bytes per second, reported as 0 after five
 * seconds without a fresh sample.
 */
package app.download;

public final class SpeedTracker {
	public long lastBytes;
	public long lastTime;
	public long speed;

	public final void updateBytes(long bytes) {
		if (this.lastBytes == 0 || this.lastBytes > bytes || this.lastTime > System.currentTimeMillis()) {
			this.lastBytes = bytes;
			this.lastTime = System.currentTimeMillis();
			this.speed = 0;
			return;
		}
		long elapsed = System.currentTimeMillis() - this.lastTime;
		if (elapsed > 2000) {
			// E.g. going from 1,000 to 6,000 bytes over 2,500 ms gives 2,000 bytes/s.
			this.speed = (bytes - this.lastBytes) * 1000 / elapsed;
			this.lastTime = System.currentTimeMillis();
			this.lastBytes = bytes;
		}
	}

	public final long getSpeed() {
		if (System.currentTimeMillis() - this.lastTime > 5000) {
			return 0;
		}
		return this.speed;
	}
}
