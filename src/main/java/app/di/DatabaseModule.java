package app.di;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.companies.CompanyOverviewStore;

import com.telrarel.downdetector.db.DownDetectorDb;

import kotlin.jvm.internal.Intrinsics;

public final class DatabaseModule {
    /**
     * Each call builds a new Room database instance.
     */
    public final DownDetectorDb provideDatabase(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        RoomDatabase database = Room.databaseBuilder(context, DownDetectorDb.class, "downdetector.db").fallbackToDestructiveMigration().build();
        // The cast below holds because the builder was given DownDetectorDb.class.
        Intrinsics.checkNotNullExpressionValue(database, "build(...)");
        return (DownDetectorDb)database;
    }

    public final CompanyOverviewStore provideDao(DownDetectorDb db) {
        Intrinsics.checkNotNullParameter(db, "db");
        return db.companyDao();
    }
}
