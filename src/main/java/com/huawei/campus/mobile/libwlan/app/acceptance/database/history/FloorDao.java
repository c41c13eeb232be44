/*
 * Keeps FloorInfo rows in an ORMLite table, each linked to a BuildingInfo through its "title_id"
 * column, using a Dao fetched from DBHelper at construction. Queries return null and deletes
 * return -1 when an SQLException occurs, which is logged with Log.e and not rethrown.
 * BuildingDao.deleteId calls deleteFromTitle to drop a building's floors before the building row.
 * getListByTitle and queryByTitleId read floors by the same link.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.history;

import android.content.Context;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.BuildingInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.FloorInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * The <group/>FloorDao<group/> is a class for the floor list.
 *
 */
public class FloorDao
{
    /**
     * Remains null when the constructor's DAO lookup throws, and every method relies on it being
     * set.
     */
    private Dao<FloorInfo, Integer> floorInfoHelper = null;

    private final Context mContext;

    public FloorDao(Context context)
    {
        this.mContext = context;
        try
        {
            floorInfoHelper = DBHelper.getHelper(mContext).getDao(FloorInfo.class);
        } catch (SQLException e)
        {
            Log.e("sym","FloorDaoSQLException");
        }
    }

    public void insertInfo(FloorInfo floorInfo)
    {
        try
        {
            floorInfoHelper.create(floorInfo);
        } catch (SQLException e)
        {
            Log.e("sym","floorDaoSQLException");
        }
    }

    public List<FloorInfo> queryAll()
    {
        List<FloorInfo> infos = null;
        try
        {
            infos = floorInfoHelper.queryForAll();
        } catch (SQLException e)
        {
            Log.e("sym","floorDaoSQLException");
        }
        return infos;
    }

    /**
     * This matches "title_id" and returns only the first floor of that building.
     */
    public FloorInfo queryByTitleId(int titleId)
    {
        // Null both when no floor matches and when the query fails, so callers cannot tell the two
        // apart.
        FloorInfo info = null;
        try
        {
            info = floorInfoHelper.queryBuilder().where().eq("title_id",titleId).queryForFirst();
        }catch (SQLException e)
        {
            Log.e("sym","floorDaoSQLException");
        }
        return info;
    }

    public int deleteAll()
    {
        // Becomes 1 only after a non-empty table has been emptied row by row, and stays -1 for an
        // empty table or any SQLException. For example, 2 floors give two deleteById calls and a
        // result of 1.
        int flag = -1;
        try
        {
            List<FloorInfo> infos = floorInfoHelper.queryForAll();
            if (!infos.isEmpty())
            {
                int recordLength = infos.size();
                for (int i = 0; i < recordLength; i++)
                {
                    floorInfoHelper.deleteById(infos.get(i).getId());
                }
                flag = 1;
            }
        }
        catch (SQLException e)
        {
            Log.e("sym","FloorInfoSQLException");
        }
        return flag;
    }

    public void add(FloorInfo floorInfo)
    {
        try
        {
            floorInfoHelper.create(floorInfo);
        }
        catch (SQLException e)
        {
            Log.e("sym", FloorDao.class.getName() + "SQLException");
        }
    }

    public List<FloorInfo> getListByTitle(BuildingInfo driveTitle)
    {
        List<FloorInfo> list = null;
        try
        {
            // Selects every floor whose "title_id" equals the building's id, so a building with 4
            // floors yields a list of 4. An empty list means the building has no floors, and null
            // means the query failed.
            Where<FloorInfo, Integer> where = floorInfoHelper.queryBuilder().where();
            where.eq("title_id", driveTitle.getId());
            list = where.query();
        }
        catch (SQLException e)
        {
            Log.e("sym","floorDaoSQLException");
        }
        return list;
    }

    public int deleteFromTitle(BuildingInfo buildingInfo)
    {
        int num = -1;

        try
        {
            DeleteBuilder<FloorInfo, Integer> deleteBuilder = floorInfoHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", buildingInfo.getId()));

            // Returns the count of floor rows removed, 0 if the building had none, or -1 if the
            // delete threw.
            num = deleteBuilder.delete();
        }
        catch (SQLException e)
        {
            Log.e("sym","floorDaoSQLException");
        }
        return num;
    }
}
