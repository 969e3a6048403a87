/*
 * Holds four network flags and compares and hashes them field by field, so two states with the
 * same flags are equal and hash alike.
 */
package net.lanvotro;

import androidx.annotation.NonNull;

public final class NetworkState
{

	public boolean connected;
	public boolean validated;
	public boolean metered;
	public boolean notRoaming;

	public NetworkState(boolean connected, boolean validated, boolean metered, boolean notRoaming)
	{
		this.connected = connected;
		this.validated = validated;
		this.metered = metered;
		this.notRoaming = notRoaming;
	}

	@Override
	public final boolean equals(Object object)
	{
		if(this == object) return true;
		// A null argument also returns false here, because instanceof is false for null.
		if(!(object instanceof NetworkState)) return false;

		NetworkState other = (NetworkState) object;
		return connected == other.connected && validated == other.validated && metered == other.metered && notRoaming == other.notRoaming;
	}

	@Override
	public final int hashCode()
	{
		// Each flag adds a different power of sixteen, so each of the sixteen flag combinations
		// gets its own hash; for example, connected and metered give 1 + 256 = 257.
		int result = connected ? 1 : 0;
		if(validated) result += 16;
		if(metered) result += 256;
		if(notRoaming) result += 4096;
		return result;
	}

	@NonNull
	@Override
	public final String toString()
	{
		return String.format("[ Connected=%b Validated=%b Metered=%b NotRoaming=%b ]", connected, validated, metered, notRoaming);
	}
}
