/*
 * Stores translation history in a Room database named "translate", using the history DAO of
 * AppDatabase. The constructor builds the database once. Each public call runs one DAO operation
 * and then closes the database, except addTestData, which leaves it open.
 */
package cn.syteto.translatelib.service

import android.content.Context

import androidx.room.Room

import cn.syteto.translatelib.model.History
import cn.syteto.translatelib.model.TranslateResult

class HistoryService(context: Context) {

    lateinit var database: AppDatabase


    init {
       // Queries run on the calling thread, and a schema version change without a migration drops
       // the stored history.
       database= Room.databaseBuilder(
            context,
            AppDatabase::class.java, "translate"
        ).allowMainThreadQueries()
            .fallbackToDestructiveMigration().build()
    }

    fun clearHistory(){
        database.historyDao().clearHistories()
        database.close()
    }

    fun list():MutableList<History>{
        val data= database.historyDao().list()
        database.close()
        return data
    }

    fun save(translateResult: TranslateResult, langFrom:String, langTo:String){
        // A word is matched by its text and both languages. A repeat save only refreshes the date
        // and keeps the first stored translation, so saving the same word twice leaves one row.
        val findHistory=database.historyDao().findByWord(translateResult.orign, langFrom,langTo)
        if(findHistory==null){
            val history=History()
            history.lang_from=langFrom
            history.lang_to=langTo
            history.origin=translateResult.orign
            history.trans=translateResult.trans
            history.date=System.currentTimeMillis()
            database.historyDao().addHistory(history)
        }else{
            findHistory.date=System.currentTimeMillis()
            database.historyDao().update(findHistory)
        }
        database.close()
    }

    fun delete(id: Int){
        database.historyDao().delete(id)
        database.close()
    }

    fun addTestData(){
            val history= History()
        history.lang_from="zh"
        history.lang_to="ja"
        history.origin="你好"
        history.trans= System.currentTimeMillis().toString()
        history.date= System.currentTimeMillis()
        database.historyDao().addHistory(history)
    }

}
