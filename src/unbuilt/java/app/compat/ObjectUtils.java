/*
 * Unrelated static helpers: string concatenation and logging shortcuts, bit-mask tests on int
 * flags, a log-level dispatcher, metadata and bundle lookups, and a converter from cron
 * expressions to execution-time objects. No member keeps state of its own; helpers that take a
 * builder or map change that argument. The cron converter is the one multi-step routine. It fills
 * an ExecutionTimeBuilder from the fields an expression gives, supplies defaults for the fields it
 * lacks, and handles list expressions by converting each member and combining the results.
 */
package app.compat;

import results.ResultHolder;
import results.ResultHolderFactory;

import consumers.ResultConsumer;

import parser.InstallHandler;
import parser.LoggerInitializers;

import constraints.UpdateCheckFailureCallback;

import android.os.Bundle;

import androidx.lifecycle.W_2;
import androidx.lifecycle.Y_2;

import execution.ExecutionTime;
import execution.SingleExecutionTime;

import com.tencent.mm.ipcinvoker.s_2;

import util.ChannelCallback;
import util.RangeChecks;

import metadata.DataSpec;
import metadata.MetadataSpec;

import j$.util.Collection$_EL;
import j$.util.DesugarCollections;
import j$.util.stream.Collectors;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class ObjectUtils {

    /**
     * Throws ClassCastException for any non-null argument and returns normally only for null.
     */
    public static void assertNull(Object obj) {
        if (obj != null) throw new ClassCastException();
    }

    /**
     * Joins msg and detail with no separator and logs the result under tag. A null msg throws
     * NullPointerException from the StringBuilder constructor, while a null detail is appended as
     * the text null.
     */
    public static void logMessage(String msg, String detail, String tag) {
        StringBuilder sb = new StringBuilder(msg);
        sb.append(detail);
        ChannelCallback.log(tag, sb.toString());
    }

    /**
     * A null a throws NullPointerException and a null b is appended as null, unlike concatStrings,
     * which accepts null on either side.
     */
    public static String concat(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    /**
     * Resolves key through MimeTypes.resolveType and hands the result, together with observer, to
     * owner.c, returning whatever that call gives.
     */
    public static W_2 observeLifecycle(Y_2 owner, internal.ObservedKey key, lifecycle.LifecycleObserver observer) {
        return owner.c(types.MimeTypes.resolveType(key), observer);
    }

    /**
     * Maps the level's integer value to the matching logger check: 40 error, 30 warn, 20 info, 10
     * debug, 0 trace. Any other value, for example 25, throws IllegalArgumentException naming the
     * level.
     */
    public static boolean isLevelEnabled(logging.Logger logger, levels.Level level) {
        switch (level.toInt()) {
            case 40:
                return logger.errorEnabled();
            case 30:
                return logger.warnEnabled();
            case 20:
                return logger.infoEnabled();
            case 10:
                return logger.debugEnabled();
            case 0:
                return logger.traceEnabled();
            default:
                throw new IllegalArgumentException("Level [" + level + "] not recognized.");
        }
    }

    /**
     * Writes data through socket with 0 and offset as its two int arguments and routes the reply
     * into a fresh ResultHolder through a ResultConsumer.
     */
    public static parser.BytesResult parseResponse(LoggerInitializers socket, byte[] data, int offset) {
        ResultHolder result = ResultHolderFactory.create();
        socket.write(data, 0, offset, InstallHandler.DEFAULT_TYPE, new ResultConsumer(3, result));
        // The holder is read as soon as write returns, so whatever it holds at that moment is what
        // gets wrapped.
        return new parser.BytesResult(result.get());
    }

    /**
     * ORs all four inputs together and always sets bit 128; for example, flags 1 with the other
     * three at 0 gives 129.
     */
    public static int combineFlags(int flags, int flagA, int flagB, int flagD) {
        return flagA | flags | 128 | flagB | flagD;
    }

    /**
     * Map expressions become one SingleExecutionTime, list expressions become a
     * CompositeExecutionTime of their members, and any other expression becomes an
     * EmptyExecutionTime.
     */
    public static ExecutionTime parseCronSchedule(crons.CronExpression expr) {
        if (expr instanceof crons.CronMapExpression) {
            // Fields are read through an unmodifiable view, so nothing here can change the
            // expression's own map.
            Map fields = DesugarCollections.unmodifiableMap(((crons.CronMapExpression) expr).fields);
            execution.ExecutionTimeBuilder builder = new execution.ExecutionTimeBuilder(expr);
            // Walks every field type in enum order and handles only those the expression sets,
            // passing each to checkField with its type first. Seconds, minutes, hours and months
            // are expanded with s_2.n(field).range over 0 to 59, 0 to 59, 0 to 23 and 1 to 12 and
            // stored as FieldValues. Years is stored as s_2.n(field), and the three day fields are
            // kept as the raw CronField.
            for (cronfields.CronFieldType type : cronfields.CronFieldType.values()) {
                if (fields.get(type) != null) {
                    switch (type) {
                        case SECOND: {
                            cronfields.CronField field = (cronfields.CronField) fields.get(type);
                            execution.ExecutionTimeBuilder.checkField(cronfields.CronFieldType.SECOND, field);
                            LinkedList range = s_2.n(field).range(0, 59);
                            builder.seconds = new execution.FieldValues(range);
                            break;
                        }
                        case MINUTE: {
                            cronfields.CronField field = (cronfields.CronField) fields.get(type);
                            execution.ExecutionTimeBuilder.checkField(cronfields.CronFieldType.MINUTE, field);
                            LinkedList range = s_2.n(field).range(0, 59);
                            builder.minutes = new execution.FieldValues(range);
                            break;
                        }
                        case HOUR: {
                            cronfields.CronField field = (cronfields.CronField) fields.get(type);
                            execution.ExecutionTimeBuilder.checkField(cronfields.CronFieldType.HOUR, field);
                            LinkedList range = s_2.n(field).range(0, 23);
                            builder.hours = new execution.FieldValues(range);
                            break;
                        }
                        case DAY_OF_WEEK: {
                            cronfields.CronField field = (cronfields.CronField) fields.get(type);
                            execution.ExecutionTimeBuilder.checkField(cronfields.CronFieldType.DAY_OF_WEEK, field);
                            builder.dayOfWeek = field;
                            break;
                        }
                        case DAY_OF_MONTH: {
                            cronfields.CronField field = (cronfields.CronField) fields.get(type);
                            execution.ExecutionTimeBuilder.checkField(cronfields.CronFieldType.DAY_OF_MONTH, field);
                            builder.dayOfMonth = field;
                            break;
                        }
                        case MONTH: {
                            cronfields.CronField field = (cronfields.CronField) fields.get(type);
                            execution.ExecutionTimeBuilder.checkField(cronfields.CronFieldType.MONTH, field);
                            LinkedList range = s_2.n(field).range(1, 12);
                            builder.months = new execution.FieldValues(range);
                            break;
                        }
                        case YEAR: {
                            cronfields.CronField field = (cronfields.CronField) fields.get(type);
                            execution.ExecutionTimeBuilder.checkField(cronfields.CronFieldType.YEAR, field);
                            builder.years = s_2.n(field);
                            break;
                        }
                        case DAY_OF_YEAR: {
                            cronfields.CronField field = (cronfields.CronField) fields.get(type);
                            execution.ExecutionTimeBuilder.checkField(cronfields.CronFieldType.DAY_OF_YEAR, field);
                            builder.dayOfYear = field;
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
            // becomes true once a finer field than the one being filled in was given
            boolean hasSecond = true;

            // Missing fields are filled from finest to coarsest. The flag is cleared only when
            // seconds are missing; after that, each present field sets it back to true, and each
            // missing field takes a wildcard range while the flag is true or a default range while
            // it is false. For example, an expression giving only hours gets default seconds and
            // minutes, then hours set the flag, so day of month, day of week and month become
            // wildcards.
            if (builder.seconds == null) {
                builder.seconds = builder.defaultRange(cronfields.CronFieldType.SECOND, 0, 59);
                hasSecond = false;
            }
            if (builder.minutes == null) {
                cronfields.CronFieldType type = cronfields.CronFieldType.MINUTE;
                builder.minutes = hasSecond ? builder.wildcardRange(type, 0, 59) : builder.defaultRange(type, 0, 59);
            } else {
                hasSecond = true;
            }
            if (builder.hours == null) {
                cronfields.CronFieldType type = cronfields.CronFieldType.HOUR;
                builder.hours = hasSecond ? builder.wildcardRange(type, 0, 23) : builder.defaultRange(type, 0, 23);
            } else {
                hasSecond = true;
            }
            // A missing day field takes the ANY constraint when the flag is set, and otherwise a
            // constraint built from UpdateCheckFailureCallback over IntegerFunction(1). Day of
            // week below makes the same choice.
            if (builder.dayOfMonth == null) {
                cronfields.CronFieldType type = cronfields.CronFieldType.DAY_OF_MONTH;
                fieldcontext.FieldContext ctx = builder.contextFor(type);
                builder.dayOfMonth = hasSecond ? new cronfields.CronField(type, constraints.CronConstraints.ANY, ctx) : new cronfields.CronField(type, new UpdateCheckFailureCallback(new values.IntegerFunction(1)), ctx);
            } else {
                hasSecond = true;
            }
            if (builder.dayOfWeek == null) {
                cronfields.CronFieldType type = cronfields.CronFieldType.DAY_OF_WEEK;
                fieldcontext.FieldContext ctx = builder.contextFor(type);
                builder.dayOfWeek = hasSecond ? new cronfields.CronField(type, constraints.CronConstraints.ANY, ctx) : new cronfields.CronField(type, new UpdateCheckFailureCallback(new values.IntegerFunction(1)), ctx);
            } else {
                hasSecond = true;
            }
            // Unlike the fields above, a present month does not set the flag.
            if (builder.months == null) {
                cronfields.CronFieldType type = cronfields.CronFieldType.MONTH;
                builder.months = hasSecond ? builder.wildcardRange(type, 1, 12) : builder.defaultRange(type, 1, 12);
            }
            // A missing year always becomes an ANY field, whatever the flag holds.
            if (builder.years == null) {
                cronfields.CronFieldType type = cronfields.CronFieldType.YEAR;
                fieldcontext.FieldContext ctx = builder.contextFor(type);
                cronfields.CronField yearField = new cronfields.CronField(type, constraints.CronConstraints.ANY, ctx);
                builder.years = s_2.n(yearField);
            }
            // The flag is false here only if seconds, minutes, hours and both day fields were all
            // missing; in that case CronConstraints.ANY is used, otherwise DayConstraints.ANY.
            if (builder.dayOfYear == null) {
                cronfields.CronFieldType type = cronfields.CronFieldType.DAY_OF_YEAR;
                fieldcontext.FieldContext ctx = builder.contextFor(type);

                constraints.CronConstraint constraint;
                if (hasSecond) {
                    constraint = constraints.DayConstraints.ANY;
                } else {
                    constraint = constraints.CronConstraints.ANY;
                }

                builder.dayOfYear = new cronfields.CronField(type, constraint, ctx);
            }

            crons.CronExpression cron = builder.expression;
            // The year argument comes from the expression's own YEAR field value; every other
            // field argument comes from the builder.
            return new SingleExecutionTime(cron.getDefinition(),
                cron.getFieldValue(cronfields.CronFieldType.YEAR),
                builder.dayOfWeek,
                builder.dayOfMonth,
                builder.dayOfYear,
                builder.months,
                builder.hours,
                builder.minutes,
                builder.seconds);
        } else {
            if (!(expr instanceof crons.CronListExpression)) {
                return new execution.EmptyExecutionTime();
            }

            // Each member expression is mapped through ExecutionTimeMapper(0) on a parallel stream
            // and gathered into a list.
            List l = (List) Collection$_EL.parallelStream(((crons.CronListExpression) expr).expressions)
                .map(new execution.ExecutionTimeMapper(0)).collect(Collectors.toList());

            execution.CompositeExecutionTime composite = new execution.CompositeExecutionTime();
            String message = "ExecutionTime list cannot be null or empty";
            // An empty member list fails here with the given message, before the composite
            // receives its list.
            checks.CollectionChecks.requireNonEmpty(message, l);
            composite.executionTimes = DesugarCollections.unmodifiableList(l);
            return composite;
        }
    }

    public static long getContentLength(DataSpec dataSpec) {
        // Reads the exo_len metadata entry as a big-endian long and returns -1 when the entry is
        // absent. An entry shorter than eight bytes makes getLong throw BufferUnderflowException,
        // and a dataSpec that is not a MetadataSpec throws ClassCastException.
        byte[] valueBytes = (byte[]) ((MetadataSpec) dataSpec).metadata.get("exo_len");
        if (valueBytes != null) {
            return ByteBuffer.wrap(valueBytes).getLong();
        } else {
            return -1;
        }
    }

    /**
     * Keeps only bits 128 and 256 of ctrl; for example, 448 gives 384 and 64 gives 0.
     */
    public static int getHighBits(int ctrl) {
        int PRIORITY_FLAGS = 128 | 256;
        return ctrl & PRIORITY_FLAGS;
    }

    /**
     * Keeps only bit 64; for example, 192 gives 64.
     */
    public static int getSecondaryFlag(int ctrl) {
        int FRIEND_FEATURES = 64;
        return FRIEND_FEATURES & ctrl;
    }

    /**
     * Only the low three bits matter: 4 always counts, and 3 counts only when flag is true. State
     * 12 masks to 4 and returns true; state 11 masks to 3 and returns flag.
     */
    public static boolean isTerminalState(int state, boolean flag) {
        return (state & 7) == 4 || (flag && (state & 7) == 3);
    }

    /**
     * Adds str's hash to hc and multiplies by flag, wrapping around on int overflow. A flag of 0
     * yields 0, and a null str throws NullPointerException.
     */
    public static int hashCombine(int hc, int flag, String str) {
        return (hc + str.hashCode()) * flag;
    }

    /**
     * Advances the iterator by one and calls getClass on that element, which throws
     * NullPointerException for a null element. The exception is returned, not thrown, so the
     * caller must throw it.
     */
    public static ClassCastException nextCastFailure(Iterator ite) {
        ite.next().getClass();
        return new ClassCastException();
    }

    /**
     * Runs Intrinsics.checkNotNullParameter on the pairs (a, bundle) and (c, b) before the lookup.
     * The key itself is not checked, and the method returns whatever the bundle maps it to.
     */
    public static Object getBundleValue(Bundle bundle, String a, String b, String c, String key) {
        internal.Intrinsics.checkNotNullParameter(a, bundle);
        internal.Intrinsics.checkNotNullParameter(c, b);
        return bundle.get(key);
    }

    /**
     * Puts the number after the name, so count 3 with name id gives id3.
     */
    public static String concatWithInt(int count, String name) {
        return new StringBuilder(name).append(count).toString();
    }

    /**
     * Orders the parts as name, count, nameB, countA, so (1, a, 2, b) gives a1b2.
     */
    public static String concatWithInts(int count, String name, int countA, String nameB) {
        return new StringBuilder(name).append(count).append(nameB).append(countA).toString();
    }

    /**
     * Places count between the two strings, so 5 with [ and ] gives [5].
     */
    public static String concatIntAndStrings(int count, String before, String after) {
        return new StringBuilder(before).append(count).append(after).toString();
    }

    /**
     * Appends the fragment's toString text between prefix and suffix; a null fragment appends
     * null.
     */
    public static String concatWithFragment(String prefix, androidx.fragment.app.E_2 fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    /**
     * Uses the + operator, so either argument may be null and then appears as null in the result.
     */
    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    /**
     * Changes the caller's builder and returns its whole content, not just the appended part. The
     * next two helpers behave the same way.
     */
    public static String appendIntChar(StringBuilder sb, int n, char ch) {
        sb.append(n);
        sb.append(ch);
        return sb.toString();
    }

    public static String appendStringChar(StringBuilder sb, String text, char ch) {
        sb.append(text);
        sb.append(ch);
        return sb.toString();
    }

    public static String appendStrings(StringBuilder sb, String text1, String text2) {
        sb.append(text1);
        sb.append(text2);
        return sb.toString();
    }

    /**
     * Returns the builder rather than a string so the caller can keep appending; text1 must not be
     * null.
     */
    public static StringBuilder newBuilderWithInt(int n, String text1, String text2) {
        return (new StringBuilder(text1)).append(n).append(text2);
    }

    public static StringBuilder newBuilderWithStrings(String text1, String text2, String text3) {
        return (new StringBuilder(text1)).append(text2).append(text3);
    }

    /**
     * Passes each of the five values to RangeChecks.checkIndex on its own, in argument order; no
     * value is compared with another here.
     */
    public static void validateRanges(int a, int b, int len, int start, int end) {
        RangeChecks.checkIndex(a);
        RangeChecks.checkIndex(b);
        RangeChecks.checkIndex(len);
        RangeChecks.checkIndex(start);
        RangeChecks.checkIndex(end);
    }

    /**
     * Uses msg as the log tag and name followed by count as the message.
     */
    public static void logWithInt(int count, String name, String msg) {
        ChannelCallback.log(msg, new StringBuilder(name).append(count).toString());
    }

    /**
     * Boxes both ints into the map. When a equals b the second put wins, leaving nA stored.
     */
    public static void putTwoEntries(int n, HashMap map, String a, int nA, String b) {
        map.put(a, n);
        map.put(b, nA);
    }
}
