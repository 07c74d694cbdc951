/*
 * Saves members of a group into the mode-specific member table for one bill. With `groupmemberId`,
 * it loads that row's stored type and levels and then updates only its validity dates; otherwise
 * it inserts one row for each comma-separated id. Before writing, it rejects the save if the dates
 * overlap another dated member of the same type, or, when no dates are given, if a single chosen
 * object already exists. After a save it clears the member cache, and it restarts the auto-card
 * task when the group has auto check-in or check-out. `toPlaceholders` and `toParam` add their
 * bound values to the list at the moment each `?` is written, so values and placeholders stay in
 * the same order.
 */
package com.engine.jucailin.cmd.personGroup;

import com.alibaba.fastjson.JSON;
import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.biz.SimpleBizLogger;
import com.engine.common.constant.BizLogSmallType4Hrm;
import com.engine.common.constant.BizLogType;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;
import com.engine.jucailin.genid.IdGenerator;
import com.engine.jucailin.util.Constant;
import com.engine.kq.biz.KQGroupComInfo;
import com.engine.kq.biz.KQGroupMemberComInfo;
import com.engine.kq.log.KQLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weaver.conn.RecordSet;
import weaver.general.Util;
import weaver.hrm.HrmUserVarify;
import weaver.hrm.Reminder.KQAutoCardTask;
import weaver.hrm.User;
import weaver.systeminfo.SystemEnv;

public class SaveSuitOrganzationCmd extends AbstractCommonCommand<Map<String,Object>> {
 	/**
 	 * Logger for the incoming params, the dates and the built SQL.
 	 */
 	private KQLog kqLog = new KQLog();
 	private SimpleBizLogger logger ;

	
	public SaveSuitOrganzationCmd(Map<String,Object> params,User user){
		this.user = user;
		this.params = params;

	}

	
	@Override
	public Map<String,Object> execute(CommandContext commandContext) {
		Map<String,Object> retmap =  new HashMap<String,Object>();
		// The whole params map is logged before the right check.
		kqLog.info("params::::::::::::"+ JSON.toJSONString(params));
		RecordSet rs = new RecordSet();
		String sql ="";
		try {
			if(!HrmUserVarify.checkUserRight("HrmKQGroup:Add", user)) {
				retmap.put("status", "-1");
				retmap.put("message", SystemEnv.getHtmlLabelName(2012, user.getLanguage()));
				return retmap;
			}

			String tableName=Util.null2String(params.get("tableName"));
			String modeid=Constant.tableToMode.get(tableName);
			String billid=Util.null2String(params.get("billid"));
			String memberTableName="kq_groupmember_"+modeid;
			
			String type=Util.null2String(params.get("type"));
			String resourceid=Util.null2String(params.get("resourceid"));
			String subcompanyid=Util.null2String(params.get("subcompanyid"));
			String departmentid=Util.null2String(params.get("departmentid"));
			String alllevel=Util.null2String(params.get("alllevel")).trim();
			String jobtitle=Util.null2String(params.get("jobtitle")).trim();
			String jobtitlelevel=Util.null2String(params.get("jobtitlelevel")).trim();
			String jobtitlesubcompany=Util.null2String(params.get("jobtitlesubcompany")).trim();
			String jobtitledepartment=Util.null2String(params.get("jobtitledepartment")).trim();
			String groupmemberId=Util.null2String(params.get("groupmemberId")).trim();
			String validateFromDate=Util.null2String(params.get("validateFromDate")).trim();
			String validateToDate=Util.null2String(params.get("validateToDate")).trim();
			String seclevel=Util.null2String(params.get("seclevel")).trim();
			String seclevelto=Util.null2String(params.get("seclevelto")).trim();
			// When editing, the stored type, target id, levels and security range replace the
			// request values, so the overlap check tests the row as it is saved; the dates still
			// come from the request. If no row is found, the request values stay.
			if(!"".equals(groupmemberId)){
			        String searchSql = "select * from " + memberTableName + " where id=?";
			        rs.executeQuery(searchSql, groupmemberId);
			        if (rs.next()) {
			        	type = Util.null2String(rs.getString("membertype"));
						if ("1".equals(type)) {
							resourceid = Util.null2String(rs.getString("typevalue"));
						} else if ("2".equals(type)) {
							subcompanyid = Util.null2String(rs.getString("typevalue"));
						} else if ("3".equals(type)) {
							departmentid = Util.null2String(rs.getString("typevalue"));
						} else if ("5".equals(type)) {
							jobtitle = Util.null2String(rs.getString("typevalue"));
						}
						alllevel=Util.null2String(rs.getString("alllevel"));
						jobtitlelevel=Util.null2String(rs.getString("jobtitlelevel"));
						if("2".equals(jobtitlelevel)){
							jobtitlesubcompany=Util.null2String(rs.getString("jobtitlelevelvalue"));
						}else if ("3".equals(jobtitlelevel)) {
							jobtitledepartment=Util.null2String(rs.getString("jobtitlelevelvalue"));
						}
						seclevel=Util.null2String(rs.getString("seclevel"));
						seclevelto=Util.null2String(rs.getString("seclevelto"));
			        }
			}
			kqLog.info("validateFromDate1111>>>>>>>>"+validateFromDate+"::::validateToDate::::"+validateToDate);
			// The overlap check runs only when at least one date is given.
			if(!"".equals(validateFromDate) || !"".equals(validateToDate)){
		        List<Object> sqlParams = new ArrayList<Object>();
		        // Candidates are live rows of the same type in the same bill. The row being edited
		        // is excluded so it cannot clash with itself.
		        sql="select * from " + memberTableName + " where membertype=? and (delete_type is null or delete_type <> '1') and dataid=? ";
		        sqlParams.add(type);
		        sqlParams.add(billid);
		        if(!"".equals(groupmemberId)){
		        	sql+="and id != ?";
		        	sqlParams.add(groupmemberId);
		        }
		        // On sqlserver and mysql an empty string also means no date. Rows with neither
		        // date are never candidates, so undated members never block a dated save.
		        if(rs.getDBType().equalsIgnoreCase("sqlserver") || rs.getDBType().equalsIgnoreCase("mysql")){
					sql+=" and ((validatefrom is not null and validatefrom<>'')";
					sql+=" or (validateto is not null and validateto<>''))";
				} else{
					sql+=" and ((validatefrom is not null)";
					sql+=" or (validateto is not null))";
				}
		        // Placeholders must be built in the same order as the SQL text: `toPlaceholders`
		        // adds the ids before `seclevel` and `seclevelto`, matching the `?` order. For
		        // types 2, 3 and 5, a row matches when either end of the new security range lies
		        // inside its range. For example, new 10–20 against existing 15–30 matches because
		        // 20 lies in 15–30.
		        switch (Util.getIntValue(type)) {
					case 1:
						sql += " and typevalue in("+toPlaceholders(resourceid, sqlParams)+")";
						break;
					case 2:
						sql += " and typevalue in("+toPlaceholders(subcompanyid, sqlParams)+") and (? between seclevel and seclevelto or ? between seclevel and seclevelto)";
						sqlParams.add(seclevel);
						sqlParams.add(seclevelto);
						break;
					case 3:
						sql += " and typevalue in("+toPlaceholders(departmentid, sqlParams)+") and (? between seclevel and seclevelto or ? between seclevel and seclevelto)";
						sqlParams.add(seclevel);
						sqlParams.add(seclevelto);
						break;
					case 5:
						sql += " and typevalue in("+toPlaceholders(jobtitle, sqlParams)+") and (? between seclevel and seclevelto or ? between seclevel and seclevelto)";
						sqlParams.add(seclevel);
						sqlParams.add(seclevelto);
						// A job title scoped to a subcompany or department only clashes with rows
						// that have the same scope value, or with rows whose `jobtitlelevel` is 1.
						if("2".equals(jobtitlelevel)){
							sql+=" and (jobtitlelevelvalue in("+toPlaceholders(jobtitlesubcompany, sqlParams)+") or jobtitlelevel=1)";
						}else if ("3".equals(jobtitlelevel)) {
							sql+=" and (jobtitlelevelvalue in("+toPlaceholders(jobtitledepartment, sqlParams)+") or jobtitlelevel=1)";
						}
						break;
					case 6:
						sql += " and typevalue in(0)";
						break;
					// Any other type adds no `typevalue` filter, so every dated row of that type
					// in the bill is checked.
					default:
						break;
				}
		        rs.executeQuery(sql, sqlParams.toArray());
		        new KQLog().info("sql>>>>>>>>>>>>>>>>"+sql);
		        KQGroupComInfo kqGroupComInfo = new KQGroupComInfo();
		        // 未填的一端同样视为不限
		        String fromDate = "".equals(validateFromDate)?"2000-01-01":validateFromDate;
		        String toDate = "".equals(validateToDate)?"2999-12-31":validateToDate;
		        while (rs.next()) {
		        	 //与其他考勤组成员的有效期有交叉时不允许保存
		        	 String groupid = Util.null2String(rs.getString("groupid"));
		        	 String validatefrom=Util.null2String(rs.getString("validatefrom"));
		        	 validatefrom= "".equals(validatefrom)?"2000-01-01":validatefrom;
		        	 String validateto=Util.null2String(rs.getString("validateto"));
		        	 validateto= "".equals(validateto)?"2999-12-31":validateto;
		        	 // The two ranges intersect when the new start is on or before the existing
		        	 // end and the new end is on or after the existing start, compared as strings.
		        	 // For example, 2024-01-01..2024-03-31 against 2024-03-01..(open→2999-12-31)
		        	 // is rejected. The first overlapping row ends the method.
		        	 if(fromDate.compareTo(validateto) <= 0 && toDate.compareTo(validatefrom) >= 0){
		        		 retmap.put("status", "-1");
		        		 String kqGroupName = kqGroupComInfo.getGroupname(groupid);
		        		 retmap.put("message", "和'"+kqGroupName+"'考勤组的考勤组成员中有效期有交叉，不允许保存");
		        		 return retmap;
		        	 }
		        }
			}
			kqLog.info("validateFromDate2222>>>>>>>>"+validateFromDate+"::::validateToDate::::"+validateToDate+":::groupmemberId::"+groupmemberId);
			// The edit path changes only the dates; an empty date is stored as SQL null.
			if(!"".equals(groupmemberId)){
				 sql = " UPDATE "+memberTableName+" set validatefrom=? ,validateto=? where id=?";
				 rs.executeUpdate(sql, validateFromDate.length()==0?null:validateFromDate, validateToDate.length()==0?null:validateToDate, groupmemberId);
			}else{
				// Only job-title levels 2 and 3 carry a scope value; for any other level it stays
				// empty.
				String jobtitlelevelvalue="";
				if(jobtitlelevel.equals("2")){
					jobtitlelevelvalue=jobtitlesubcompany;
				}else if(jobtitlelevel.equals("3")){
					jobtitlelevelvalue=jobtitledepartment;
				}
				// Types other than 1, 2, 3 and 5 keep "0", so one row with `typevalue` 0 is
				// inserted.
				String objId = "0";
				switch (Util.getIntValue(type)) {
					case 1:
						objId = resourceid;
						break;
					case 2:
						objId = subcompanyid;
						break;
					case 3:
						objId = departmentid;
						break;
					case 5:
						objId = jobtitle;
						break;
					default:
						break;
				}
				String[] arrObjIds = Util.splitString(objId, ",");
				new KQLog().info("arrObjIds>>>>>>>>>>>>>>>>"+objId);
				// The duplicate check runs only for saves without dates. The optional columns join
				// the match only when they are non-empty.
				if("".equals(validateFromDate) && "".equals(validateToDate)){
					for(int i =0 ; i < arrObjIds.length; i++) {
						//仅选择单个对象且该对象已存在时提示已存在，否则直接保存
						 List<Object> countParams = new ArrayList<Object>();
						 sql = " select count(id) from "+memberTableName+" where dataid=? and (delete_type is null or  delete_type <> '1') and typevalue = ?"
							+ " and membertype = ?";
						 countParams.add(billid);
						 countParams.add(arrObjIds[i]);
						 countParams.add(type);
						if(alllevel.length()>0){
							sql+=" and alllevel = ?";
							countParams.add(alllevel);
						}
						if(seclevel.length()>0){
							sql+=" and seclevel = ?";
							countParams.add(seclevel);
						}
						if(seclevelto.length()>0){
							sql+=" and seclevelto = ?";
							countParams.add(seclevelto);
						}
						if(jobtitlelevelvalue.length()>0){
							sql+=" and jobtitlelevelvalue = ?";
							countParams.add(jobtitlelevelvalue);
						}
						if(jobtitlelevel.length()>0){
							sql+=" and jobtitlelevel = ?";
							countParams.add(jobtitlelevel);
						}
						 rs.executeQuery(sql, countParams.toArray());
						 new KQLog().info("sql2222>>>>>>>>>>>>>>>>"+sql);
						 // A duplicate is reported only when exactly one object was chosen. With
						 // several objects the loop finds nothing to stop it, and all of them,
						 // duplicates included, are inserted.
						 if(rs.next() && rs.getInt(1) > 0 && arrObjIds.length==1){
							 retmap.put("status", "-1");
							 retmap.put("message", SystemEnv.getHtmlLabelName(17567, user.getLanguage()));
								return retmap;
						 }
					}
				}

				// Each id gets its own row. The new primary key from `IdGenerator.generate()` is
				// written into the SQL text, while the other values are bound.
				for(int i =0 ; i < arrObjIds.length; i++) {
					 List<Object> insertParams = new ArrayList<Object>();
					 insertParams.add(billid);
					 insertParams.add(arrObjIds[i]);
					 insertParams.add(type);
					 // The three fixed values are added first to match the first three `?`. Each
					 // `toParam` call then either adds a value or writes a literal null.
					 sql = " INSERT INTO "+memberTableName+" (id, dataid ,typevalue ,membertype ,alllevel ,"
									+" seclevel ,seclevelto ,jobtitlelevelvalue ,jobtitlelevel,validatefrom,validateto) "
									+" VALUES  ( "+IdGenerator.generate()+", "
									+"?, "
									+"? , "
									+"?, "
									+" "+toParam(alllevel, insertParams)+","
									+ toParam(seclevel, insertParams)+","
									+" "+toParam(seclevelto, insertParams)+", "
									+ toParam(jobtitlelevelvalue, insertParams)+","
									+ toParam(jobtitlelevel, insertParams)+","
									+ toParam(validateFromDate, insertParams)+","
									+ toParam(validateToDate, insertParams)
									+ ")";
							rs.executeUpdate(sql, insertParams.toArray());
				}
			}
			// The cache is cleared after the writes so later reads of group members see the new
			// rows.
			new KQGroupMemberComInfo().removeCache();

			KQGroupComInfo kQGroupComInfo = new KQGroupComInfo();
			// `billid` is used as the group id when reading the auto check-in and check-out
			// settings.
			String auto_checkout = kQGroupComInfo.getAuto_checkout(billid);
			String auto_checkin = kQGroupComInfo.getAuto_checkin(billid);
			if("1".equalsIgnoreCase(auto_checkin) || "1".equalsIgnoreCase(auto_checkout)){
				KQAutoCardTask kqAutoCardTask = new KQAutoCardTask();
				kqAutoCardTask.initAutoCardTask(billid);
			}

            retmap.put("status", "1");
		} catch (Exception e) {
			// Any exception gives status -1 with a generic label message and is written to the
			// log.
			retmap.put("status", "-1");
	        retmap.put("message", SystemEnv.getHtmlLabelName(382661, user.getLanguage()));
			writeLog(e);

		}
		return retmap;
	}

	/**
	 * Splits `ids` on commas, writes one `?` per piece and adds each trimmed piece to `sqlParams`.
	 * For example, "3, 7" returns "?,?" and adds "3" and "7".
	 */
	private static String toPlaceholders(String ids, List<Object> sqlParams) {
		String[] arr = Util.splitString(ids, ",");
		StringBuilder sb = new StringBuilder();
		for (String id : arr) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append("?");
			sqlParams.add(id.trim());
		}
		return sb.toString();
	}

	/**
	 * An empty value becomes a literal null in the SQL and adds nothing to `sqlParams`, so the
	 * bound values never drift out of step with the `?` marks.
	 */
	private static String toParam(String value, List<Object> sqlParams) {
		if (value.length() == 0) {
			return "null";
		}
		sqlParams.add(value);
		return "?";
	}

	private void beforeLog(String id) {
		logger = new SimpleBizLogger();
		BizLogContext logContext = new BizLogContext();
		logContext.setDateObject(new Date());
		logContext.setLogType(BizLogType.HRM_ENGINE);
		logContext.setBelongType(BizLogSmallType4Hrm.HRM_ENGINE_KQGROUP);
		logContext.setLogSmallType(BizLogSmallType4Hrm.HRM_ENGINE_KQGROUP);
		logContext.setParams(params);

		logger.setUser(user);

		String mainSql = " select * from kq_group where id= "+id;
		logger.setMainSql(mainSql);//查询语句
		logger.setMainPrimarykey("id");//查询的id值（主键）
		logger.setMainTargetNameColumn("groupname");//设置记录的name


		SimpleBizLogger.SubLogInfo subLogInfo1 = logger.getNewSubLogInfo();

		String subSql1 = "select * from kq_groupmember where (delete_type is null or delete_type <> '1') and groupid="+id;
		subLogInfo1.setSubPrimarykey("id");//子表的主键
		subLogInfo1.setSubTargetNameColumn("id");//设置记录的name
		subLogInfo1.setGroupId("0");
		subLogInfo1.setSubGroupNameLabel(388736);//设置考勤组成员组别名称
		subLogInfo1.setSubSql(subSql1);//明细的查询语句

		logger.addSubLogInfo(subLogInfo1);

		logger.before(logContext); //记录 编辑前 的旧数据
	}
	@Override
	public BizLogContext getLogContext() {
		return null;
	}

	public List<BizLogContext> getLogContexts() {
		return logger.getBizLogContexts();
	}
	
}
