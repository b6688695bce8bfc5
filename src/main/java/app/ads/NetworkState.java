/*
 * Snapshot of four network flags with value equality. There are no setters, so an instance stays
 * as constructed. Two states are equal, and hash equally, exactly when all four flags match.
 */
package app.ads;

public class NetworkState {
    private boolean connected;
    private boolean metered;
    private boolean notRoaming;
    private boolean validated;

    /**
     * Parameters come in the order connected, validated, metered, notRoaming, which is not the
     * field order. Callers must follow the parameter order or the flags get swapped.
     */
    public NetworkState(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
        this.connected = connected;
        this.validated = validated;
        this.metered = metered;
        this.notRoaming = notRoaming;
    }

    public boolean isConnected() {
        return this.connected;
    }

    public boolean isValidated() {
        return this.validated;
    }

    public boolean isMetered() {
        return this.metered;
    }

    public boolean isNotRoaming() {
        return this.notRoaming;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        NetworkState that = (NetworkState) other;
        if (this.connected == that.connected && this.validated == that.validated && this.metered == that.metered && this.notRoaming == that.notRoaming) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each flag adds a different power of 16 (1, 16, 256, 4096), so all 16 combinations get
        // distinct hashes. For example, connected plus metered gives 1 + 256 = 257.
        int result = 0;
        if (this.connected) {
            result = 1;
        }
        if (this.validated) {
            result += 16;
        }
        if (this.metered) {
            result += 256;
        }
        if (this.notRoaming) {
            return result + 4096;
        }
        return result;
    }

    @Override
    public String toString() {
        return String.format("[ Connected=%b Validated=%b Metered=%b NotRoaming=%b ]", new Object[]{Boolean.valueOf(this.connected), Boolean.valueOf(this.validated), Boolean.valueOf(this.metered), Boolean.valueOf(this.notRoaming)});
    }
}
