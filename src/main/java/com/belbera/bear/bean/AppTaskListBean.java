/*
 * Carries one app entry of a task list as plain properties on top of BaseModel, with one getter
 * and one setter per field and no logic between them. Counts and codes are ints, prices, rating
 * and size are doubles, and times, links and images are unparsed strings, so any formatting or
 * date handling has to happen outside this class. No field has an initializer, so unset numbers
 * read as 0 and unset strings as null.
 */
package com.belbera.bear.bean;

import com.belbera.bear.main.BaseModel;

/**
 * Field names keep their leading capitals; if instances are filled by reflection-based JSON
 * mapping such as Gson's default, each field name must match its incoming key exactly, so renaming
 * a field makes that value go missing without any error.
 */
public class AppTaskListBean extends BaseModel {
	private int AppId;//应用ID
	private String AppName;//应用名称
	private String AppIcon;//应用图标
	private String AppInfo;//应用介绍
	private int AppType;//应用类型
	private int Type;//试玩类型
	private int Status;//状态
	private int IsLogin;//是否需要登录
	private String AppUrl;//应用下载地址
	private int DownNums;//下载量
	private int Sort;//排序
	/**
	 * CreateTime and UpdateTime are returned exactly as set, without the trimming that the
	 * withdrawal, task-record and invite beans apply to their times.
	 */
	private String CreateTime;//创建时间
	private double StarLevel;//星级别
	/**
	 * Stored as a bare double with no unit attached here, so whoever displays it decides the unit.
	 */
	private double PacketSize;//软件大小
	private String UpdateTime;//应用更新时间
	private String imgs;//图片地址
	private String version;//版本号
	private double TotalPrice;//总奖励
	private double InstallPrice;//安装单价
	/**
	 * Because an int defaults to 0, a record whose state was never set reads as downloadable.
	 */
	private int State;//是否可下载0-可下载1-已下载
	/**
	 * Kept as one opaque string; nothing in this class splits or parses the parameters it holds.
	 */
	private String strConfigure;//配置参数
	private String AppBaginfo;//标签信息
	
	public String getStrConfigure() {
		return strConfigure;
	}
	public void setStrConfigure(String strConfigure) {
		this.strConfigure = strConfigure;
	}
	public int getState() {
		return State;
	}
	public void setState(int state) {
		State = state;
	}
	public int getAppId() {
		return AppId;
	}
	public void setAppId(int appId) {
		AppId = appId;
	}
	public String getAppName() {
		return AppName;
	}
	public void setAppName(String appName) {
		AppName = appName;
	}
	public String getAppIcon() {
		return AppIcon;
	}
	public void setAppIcon(String appIcon) {
		AppIcon = appIcon;
	}
	public String getAppInfo() {
		return AppInfo;
	}
	public void setAppInfo(String appInfo) {
		AppInfo = appInfo;
	}
	public int getAppType() {
		return AppType;
	}
	public void setAppType(int appType) {
		AppType = appType;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public int getIsLogin() {
		return IsLogin;
	}
	public void setIsLogin(int isLogin) {
		IsLogin = isLogin;
	}
	public String getAppUrl() {
		return AppUrl;
	}
	public void setAppUrl(String appUrl) {
		AppUrl = appUrl;
	}
	public int getDownNums() {
		return DownNums;
	}
	public void setDownNums(int downNums) {
		DownNums = downNums;
	}
	public int getSort() {
		return Sort;
	}
	public void setSort(int sort) {
		Sort = sort;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public double getStarLevel() {
		return StarLevel;
	}
	public void setStarLevel(double starLevel) {
		StarLevel = starLevel;
	}
	public double getPacketSize() {
		return PacketSize;
	}
	public void setPacketSize(double packetSize) {
		PacketSize = packetSize;
	}
	public String getUpdateTime() {
		return UpdateTime;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}
	public String getImgs() {
		return imgs;
	}
	public void setImgs(String imgs) {
		this.imgs = imgs;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public double getTotalPrice() {
		return TotalPrice;
	}
	public void setTotalPrice(double totalPrice) {
		TotalPrice = totalPrice;
	}
	public double getInstallPrice() {
		return InstallPrice;
	}
	public void setInstallPrice(double installPrice) {
		InstallPrice = installPrice;
	}
	public String getAppBaginfo() {
		return AppBaginfo;
	}
	public void setAppBaginfo(String appBaginfo) {
		AppBaginfo = appBaginfo;
	}
	
	
}
