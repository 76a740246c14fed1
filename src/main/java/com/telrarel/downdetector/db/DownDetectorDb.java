/*
 * A Room database at version 1 with a single entity, CompanyOverview. ChartStatsConverter is
 * registered for the column types Room cannot store on its own, and companyDao gives the store
 * that reads and writes them.
 */
package com.telrarel.downdetector.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.companies.CompanyOverviewStore;
import app.converters.ChartStatsConverter;

import com.telrarel.downdetector.api.models.CompanyOverview;

/**
 * The app's database: a cache of the company overviews (table companies). DownDetectorDb_Impl
 * implements it.
 */
@Database(entities = {CompanyOverview.class}, version = 1, exportSchema = false)
@TypeConverters(ChartStatsConverter.class)
public abstract class DownDetectorDb extends RoomDatabase {
    public abstract CompanyOverviewStore companyDao();
}
