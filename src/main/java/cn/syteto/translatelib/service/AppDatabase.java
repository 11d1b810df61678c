/*
 * Room database declaration at schema version 1 with History as its only entity; historyDao gives
 * access to its queries.
 */
package cn.syteto.translatelib.service;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import cn.syteto.translatelib.model.History;

@Database(entities = {History.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract HistoryDao historyDao();
}
