/*
 * Room DAO for the histories table: lists, inserts, updates and deletes History rows and looks one
 * up by original text and language pair.
 */
package cn.syteto.translatelib.service;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import cn.syteto.translatelib.model.History;

import java.util.List;

@Dao
public interface HistoryDao {

    @Query("SELECT * FROM histories ORDER BY datetime(date) DESC")
    List<History> list();

    /**
     * With REPLACE, inserting a History whose _id already exists overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addHistory(History history);

    @Update
    void update(History history);

    @Query("DELETE FROM histories")
    void clearHistories();

    @Query("DELETE FROM histories WHERE date < datetime(date('now', '-7 days'))")
    void clearOutOfDate();

    @Query("SELECT * FROM histories WHERE origin = :word AND lang_from = :from AND lang_to = :to")
    History findByWord(String word, String from, String to);

    @Query("DELETE FROM histories WHERE _id = :id")
    void delete(int id);
}
