/*
 * Builds the app's Room database and exposes its company DAO, which DaoFactory uses to obtain the
 * store.
 */
package app.di;

import android.content.Context;

import androidx.room.Room;

import app.companies.CompanyOverviewStore;

import com.telrarel.downdetector.db.DownDetectorDb;

import kotlin.jvm.internal.Intrinsics;

public final class DatabaseModule {
    public final DownDetectorDb provideDatabase(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // With fallbackToDestructiveMigration, Room drops and recreates the tables when no
        // migration covers a schema version change, so stored data is lost in that case instead of
        // the app failing to open the database.
        DownDetectorDb database = Room.databaseBuilder(context, DownDetectorDb.class, "downdetector.db").fallbackToDestructiveMigration().build();
        Intrinsics.checkNotNullExpressionValue(database, "build(...)");
        return database;
    }

    public final CompanyOverviewStore provideDao(DownDetectorDb db) {
        Intrinsics.checkNotNullParameter(db, "db");
        return db.companyDao();
    }
}
