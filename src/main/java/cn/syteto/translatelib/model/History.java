package cn.syteto.translatelib.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A Room row in table histories. The column names must match those used in the HistoryDao queries.
 */
@Entity(tableName = "histories")
public class History {

    /**
     * An id of 0 lets Room assign the next rowid on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public int id;

    @ColumnInfo(name = "origin")
    public String origin;

    @ColumnInfo(name = "trans")
    public String trans;

    @ColumnInfo(name = "date")
    public long date;

    @ColumnInfo(name = "lang_from")
    public String lang_from;

    @ColumnInfo(name = "lang_to")
    public String lang_to;

    @Override
    public String toString() {
        return this.origin;
    }

}
