/*
 * Converts a list of integers to comma-separated text and back for Room, e.g. [3, 0, 12] to
 * "3,0,12".
 */
package app.converters;

import androidx.room.TypeConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a company's chart stats (stats_24) in one text column, as the numbers joined by commas.
 */
public final class ChartStatsConverter {
    private ChartStatsConverter() {
    }

    @TypeConverter
    public static String fromChartStats(List<Integer> stats) {
        StringBuilder text = new StringBuilder();
        for (Integer value : stats) {
            // A comma goes before every value but the first, so an empty list gives empty text,
            // which toChartStats reads back as an empty list.
            if (text.length() > 0) text.append(',');
            text.append(value);
        }
        return text.toString();
    }

    @TypeConverter
    public static List<Integer> toChartStats(String text) {
        List<Integer> stats = new ArrayList<>();
        if (text == null || text.isEmpty()) return stats;
        for (String value : text.split(",")) {
            // Spaces around a number are trimmed; an empty or non-numeric part, as in "3,,4",
            // throws NumberFormatException.
            stats.add(Integer.valueOf(value.trim()));
        }
        return stats;
    }
}
