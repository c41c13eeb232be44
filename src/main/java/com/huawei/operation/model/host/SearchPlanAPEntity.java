/*
 * ORMLite entity for one plan point in the SearchPlanAPEntity table, accessed through
 * SearchPlanApDaoImp, and Serializable so a whole point can travel wherever Java serialization is
 * used. Every persisted field is its own column, and the DAO filters on four of them by name:
 * planPointEsn, planPointName, apType and planPointStyle. Renaming any of those columns means
 * changing the matching constant in the DAO as well.
 */
package com.huawei.operation.model.host;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 计划点数据库
 *
 */
@DatabaseTable(tableName = "SearchPlanAPEntity", daoClass = SearchPlanApDaoImp.class)
public class SearchPlanAPEntity implements Serializable
{

    /**
     * Fixed at 1; changing it makes copies serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this on insert, so a new object holds 0 until it is saved.
     */
    @DatabaseField(generatedId = true)
    private long id;
    
    
    
    /**
     * Read and written through getFloorIdss and setFloorIdss, while the column name stays floorId.
     */
    @DatabaseField(columnName = "floorId")
    private String floorId;
    
    /**
     * 计划点Id
     */
    @DatabaseField(columnName = "planPointId")
    private String planPointId;

    /**
     * 计划点的状态
     */
    @DatabaseField(columnName = "planpointStatus")
    private String planpointStatus;

    /**
     * X and Y are stored as plain doubles; no unit or range is enforced here.
     */
    @DatabaseField(columnName = "planpointX")
    private double planpointX;

    @DatabaseField(columnName = "planpointY")
    private double planpointY;

    /**
     * 虚拟AP ESN
     */
    @DatabaseField(columnName = "planPointEsn")
    private String planPointEsn;

    /**
     * 计划点名称
     */
    @DatabaseField(columnName = "planPointName")
    private String planPointName;

    /**
     * 计划点样式，这个样式特指计划点是GW还是AP
     */
    @DatabaseField(columnName = "planPointStyle")
    private String planPointStyle;

    /**
     * 计划点类型
     */
    @DatabaseField(columnName = "apType")
    private int apType;

    /**
     * ORMLite needs this no-argument constructor to build objects when it reads rows.
     */
    public SearchPlanAPEntity()
    {
        super();
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getFloorIdss()
    {
        return floorId;
    }

    public void setFloorIdss(String floorIdss)
    {
        this.floorId = floorIdss;
    }

    public String getPlanPointId()
    {
        return planPointId;
    }

    public void setPlanPointId(String planPointId)
    {
        this.planPointId = planPointId;
    }

    public String getPlanpointStatus()
    {
        return planpointStatus;
    }

    public void setPlanpointStatus(String planpointStatus)
    {
        this.planpointStatus = planpointStatus;
    }

    public double getPlanpointX()
    {
        return planpointX;
    }

    public void setPlanpointX(double planpointX)
    {
        this.planpointX = planpointX;
    }

    public double getPlanpointY()
    {
        return planpointY;
    }

    public void setPlanpointY(double planpointY)
    {
        this.planpointY = planpointY;
    }

    public String getPlanPointEsn()
    {
        return planPointEsn;
    }

    public void setPlanPointEsn(String planPointEsn)
    {
        this.planPointEsn = planPointEsn;
    }

    public String getPlanPointName()
    {
        return planPointName;
    }

    public void setPlanPointName(String planPointName)
    {
        this.planPointName = planPointName;
    }

    public String getPlanPointStyle()
    {
        return planPointStyle;
    }

    public void setPlanPointStyle(String planPointStyle)
    {
        this.planPointStyle = planPointStyle;
    }

    /**
     * deleteapByType and queryByType in SearchPlanApDaoImp match on this int column.
     */
    public int getApType()
    {
        return apType;
    }

    public void setApType(int apType)
    {
        this.apType = apType;
    }

}
