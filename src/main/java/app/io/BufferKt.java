/*
 * Helper routines over an okio Buffer. One reads a text line up to a known newline index. The
 * other matches the buffer's leading bytes against an Options trie and returns which option they
 * start with. select walks the trie node by node while stepping through the buffer's circular
 * segment list; it never skips or reads bytes out of the buffer, so consuming them is left to the
 * caller. HEX_DIGITS holds the lowercase hex characters for encoding.
 */
package app.io;

import kotlin.jvm.internal.Intrinsics;

import java.io.EOFException;

import kotlin.text.Charsets;
import okio.Buffer;
import okio.Options;
import okio.Segment;

public final class BufferKt {
    /**
     * The sixteen lowercase hex digit characters as UTF-8 bytes, indexed by nibble value.
     */
    public static final byte[] HEX_DIGITS;

    static {
        byte[] bytes = "0123456789abcdef".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        HEX_DIGITS = bytes;
    }

    /**
     * newline is the index of the '\n' byte; the text before it is returned and the terminator is
     * consumed. For "hi\r\n" with newline 3, byte 2 is '\r', so "hi" is read and two bytes are
     * skipped; for "hi\n" with newline 2 only one byte is skipped.
     */
    public static final String readUtf8Line(Buffer buffer, long newline) throws EOFException {
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        // At index 0 there is no preceding byte to check, so the line is empty and only the '\n'
        // is skipped.
        if (newline > 0) {
            long crIndex = newline - 1;
            // Strip a "\r\n" terminator as a whole
            if (buffer.getByte(crIndex) == 13) {
                String line = buffer.readUtf8(crIndex);
                buffer.skip(2L);
                return line;
            }
        }
        String line = buffer.readUtf8(newline);
        buffer.skip(1L);
        return line;
    }

    /**
     * Returns the index of the option the buffer starts with, -1 if none matches, or -2 when
     * selectTruncated is set and the buffer ends partway through a possible longer match. The
     * longest match wins: a shorter option that is a prefix is remembered in prefixIndex and
     * returned if the walk fails later.
     */
    public static final int select(Buffer buffer, Options options, boolean selectTruncated) {
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        Intrinsics.checkNotNullParameter(options, "options");
        Segment head = buffer.head;
        // An empty buffer cannot decide anything, so it reports truncation when that is asked for.
        if (head == null) {
            return selectTruncated ? -2 : -1;
        }
        byte[] data = head.data;
        int pos = head.pos;
        int limit = head.limit;
        // Each trie node begins with a scan-or-select count, then the option index that ends at
        // this node, or -1 if none does.
        int[] trie = options.getTrie$okio();
        Segment segment = head;
        int triePos = 0;
        int prefixIndex = -1;
        loop0:
        while (true) {
            int nextTriePos = triePos + 1;
            int scanOrSelect = trie[triePos];
            int childPos = nextTriePos + 1;
            int possiblePrefixIndex = trie[nextTriePos];
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex;
            }
            // segment is set to null once the circular list wraps back to head, meaning every byte
            // was read; the prefix recorded above is then the best answer.
            if (segment == null) {
                break;
            }
            int nextStep;
            int nextPos;
            // A negative count -n means n literal bytes follow and then a single next step, stored
            // at scanEnd.
            if (scanOrSelect < 0) {
                // Scan node: compare a run of bytes in sequence
                int scanEnd = scanOrSelect * -1 + childPos;
                while (true) {
                    nextPos = pos + 1;
                    int currentByte = data[pos] & 0xff;
                    int nextChildPos = childPos + 1;
                    if (currentByte != trie[childPos]) {
                        return prefixIndex;
                    }
                    boolean scanComplete = nextChildPos == scanEnd;
                    // At the end of a segment the walk moves to the next one; wrapping to head
                    // with the scan unfinished means the input is too short, which is handled as
                    // truncation after the loop.
                    if (nextPos == limit) {
                        Intrinsics.checkNotNull(segment);
                        segment = segment.next;
                        Intrinsics.checkNotNull(segment);
                        nextPos = segment.pos;
                        data = segment.data;
                        limit = segment.limit;
                        if (segment == head) {
                            if (!scanComplete) {
                                break loop0;
                            }
                            segment = null;
                        }
                    }
                    if (scanComplete) {
                        nextStep = trie[nextChildPos];
                        break;
                    }
                    pos = nextPos;
                    childPos = nextChildPos;
                }
            } else {
                // Select node: pick the child matching the current byte
                nextPos = pos + 1;
                // A non-negative count n means n sorted candidate bytes follow, then n next steps
                // in the same order, so the step for candidate i sits n slots after it.
                int currentByte = data[pos] & 0xff;
                int selectEnd = childPos + scanOrSelect;
                while (true) {
                    // Checking the end first also makes a select node with no candidates return
                    // the prefix.
                    if (childPos == selectEnd) {
                        return prefixIndex;
                    }
                    if (currentByte == trie[childPos]) {
                        nextStep = trie[childPos + scanOrSelect];
                        if (nextPos == limit) {
                            segment = segment.next;
                            Intrinsics.checkNotNull(segment);
                            nextPos = segment.pos;
                            data = segment.data;
                            limit = segment.limit;
                            if (segment == head) {
                                segment = null;
                            }
                        }
                        break;
                    }
                    childPos++;
                }
            }
            // A non-negative step is a final option index; a negative one is the negated trie
            // position of the next node.
            if (nextStep >= 0) {
                return nextStep;
            }
            triePos = -nextStep;
            pos = nextPos;
        }
        // Reached only when the buffer ran out before the trie could decide.
        if (selectTruncated) {
            return -2;
        }
        return prefixIndex;
    }
}
