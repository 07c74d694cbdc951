/*
 * Builds a paged list of the non-deleted member rows in the member table picked by `tableName`,
 * and hands back a session key for that list instead of the rows themselves. `execute` checks the
 * caller's right first. It then reads the optional filters from `params` and appends each one to a
 * WHERE string. That string is wrapped with the operate buttons and column definitions into a
 * table descriptor. The descriptor is stored through `Util_TableMap.setVal` under the returned
 * key, where a split-page grid can later read it.
 */
package com.engine.jucailin.cmd.personGroup;

import com.cloudstore.dev.api.util.Util_TableMap;
import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;
import com.engine.jucailin.util.Constant;
import com.engine.jucailin.util.DbTools;
import com.engine.kq.util.PageUidFactory;

import java.util.HashMap;
import java.util.Map;

import weaver.conn.RecordSet;
import weaver.general.Util;
import weaver.hrm.HrmUserVarify;
import weaver.hrm.User;
import weaver.systeminfo.SystemEnv;

public class GetSuitOrganzationListCmd extends AbstractCommonCommand<Map<String, Object>> {

	/**
	 * Keeps the request map and user in the inherited fields; `execute` reads all its filters and
	 * the language from them.
	 */
	public GetSuitOrganzationListCmd(Map<String, Object> params, User user) {
		this.user = user;
		this.params = params;
	}

	@Override
	public BizLogContext getLogContext() {
		return null;
	}

	@Override
	public Map<String, Object> execute(CommandContext commandContext) {
		Map<String, Object> retmap = new HashMap<String, Object>();
		RecordSet rs = new RecordSet();
		try    {
			// Without this right, the method returns status -1 with a label message before any SQL
			// is built.
			if (!HrmUserVarify.checkUserRight("HrmKQGroup:Add", user)) {
				retmap.put("status", "-1");
				retmap.put("message",
						SystemEnv.getHtmlLabelName(2012, user.getLanguage()));
				return retmap;
			}

			// Fixed at 2, so the delete operate is always added and `canAdd` and `canDel` both
			// come back true.
			int operatelevel = 2;

			String billid=Util.null2String(params.get("billid"));
			String tableName=Util.null2String(params.get("tableName"));
			// The mode id becomes the suffix of the member table name used in `fromSql`.
			String modeId=Constant.tableToMode.get(tableName);
			// 文本条件直接拼入SQL字符串常量，单引号（MySQL 中还有反斜杠）需转义
			String hrmName = DbTools.escapeSql(Util.null2String(params.get("hrmName")));
			// These three ids are not escaped; each is turned into an int by `Util.getIntValue`
			// when it is appended, so only a number reaches the SQL.
			String hrmJobtitle = Util.null2String(params.get("hrmJobtitle"));
			String hrmSubcompany = Util.null2String(params.get("hrmSubcompany"));
			String department = Util.null2String(params.get("department"));
			
			String validateFromDate=DbTools.escapeSql(Util.null2String(params.get("validateFromDate")));
			String validateToDate=DbTools.escapeSql(Util.null2String(params.get("validateToDate")));

			
			String backfields = " * ";
			String fromSql = " kq_groupmember_"+modeId+" a ";

			 // On oracle only a null `delete_type` counts as live, giving "(delete_type is null
			 // )"; on other databases `delete_type=0` also counts.
			 String sqlWhere =	" (delete_type is null "+ (rs.getDBType().equals("oracle")?"":" or delete_type=0")+") ";
			 String orderby =" a.id asc " ;

			if(billid.length()>0){
				sqlWhere+=" and dataid="+Util.getLongValue(billid);
			}
			// The name text is matched against a different table for each member type: people for
			// 1, job titles for 5, subcompanies for 2 and departments for 3.
			if (hrmName.length() > 0) {
				sqlWhere += " and ( exists ( select 1 from hrmresource where a.typevalue=id and a.membertype=1 and lastname like '%" + hrmName + "%') " +
						"\tor exists ( select 1 from hrmjobtitles where a.typevalue=id and a.membertype=5 and jobtitlename like '%" + hrmName + "%')" +
						" or exists ( select 1 from hrmsubcompany where a.typevalue=id and a.membertype=2 and subcompanyname like '%" + hrmName + "%')" +
						" or exists ( select 1 from hrmdepartment where a.typevalue=id and a.membertype=3 and departmentname like '%" + hrmName + "%')) ";

			}
			// Each of these filters fixes `a.membertype`, so giving two of them, such as job title
			// and department, asks for two types at once and returns no rows.
			if (hrmJobtitle.length() > 0) {
				sqlWhere += " and a.membertype=5 and a.typevalue = "+Util.getIntValue(hrmJobtitle);
			}
			if (hrmSubcompany.length() > 0) {
				sqlWhere += " and a.membertype=2 and a.typevalue = "+Util.getIntValue(hrmSubcompany);
			}
			if (department.length() > 0) {
				sqlWhere += " and a.membertype=3 and a.typevalue = "+Util.getIntValue(department);
			}
			// An empty validity end is replaced with 2000-01-01 or 2999-12-31, so it places no
			// limit. The null function is chosen per database: nvl for oracle, ifnull for mysql,
			// isnull otherwise.
			if(validateFromDate.length()>0){
				if(rs.getDBType().equalsIgnoreCase("oracle")){
					sqlWhere += " and ('"+validateFromDate+"' between nvl(a.validatefrom,'2000-01-01') and nvl(a.validateto,'2999-12-31')) ";
				} else if(rs.getDBType().equalsIgnoreCase("mysql")){
					sqlWhere += " and ('"+validateFromDate+"' between ifnull(a.validatefrom,'2000-01-01') and ifnull(a.validateto,'2999-12-31')) ";
				} else{
					sqlWhere += " and ('"+validateFromDate+"' between isnull(a.validatefrom,'2000-01-01') and isnull(a.validateto,'2999-12-31')) ";
				}
			}
			// When both dates are given, each must fall inside the row's validity range on its
			// own.
			if(validateToDate.length()>0){
				if(rs.getDBType().equalsIgnoreCase("oracle")){
					sqlWhere += " and ('"+validateToDate+"' between nvl(a.validatefrom,'2000-01-01') and nvl(a.validateto,'2999-12-31')) ";
				} else if(rs.getDBType().equalsIgnoreCase("mysql")){
					sqlWhere += " and ('"+validateToDate+"' between ifnull(a.validatefrom,'2000-01-01') and ifnull(a.validateto,'2999-12-31')) ";
				} else{
					sqlWhere += " and ('"+validateToDate+"' between isnull(a.validatefrom,'2000-01-01') and isnull(a.validateto,'2999-12-31')) ";
				}
			}

			String pageUid = PageUidFactory.getHrmPageUid("KQGroupMembersSearchList");
			String operateString = "<operates width=\"20%\">";
			if (operatelevel > 1) {
				operateString += "     <operate href=\"javascript:doDel();\" text=\""
						+ SystemEnv.getHtmlLabelName(91, user.getLanguage())
						+ "\" index=\"0\"/>";
			}
			operateString += "     <operate href=\"javascript:doEdit();\" text=\""
					+ SystemEnv.getHtmlLabelName(93, user.getLanguage())
					+ "\" index=\"1\"/>";
			operateString += "</operates>";

			 // The WHERE string goes through `toHtmlForSplitPage` because it is placed inside an
			 // XML attribute. `a.id` is the primary key used for paging, and the `transmethod`
			 // columns turn stored codes and ids into display text in the user's language.
			 String tableString = " <table  pageUid=\"" + pageUid +"\" pagesize=\"10\" tabletype=\"checkbox\">"+
				   " <sql backfields=\""+backfields+"\" sqlform=\""+fromSql+"\" sqlwhere=\""+Util.toHtmlForSplitPage(sqlWhere)+"\"  sqlorderby=\""+orderby+"\"  sqlprimarykey=\"a.id\" sqlsortway=\"desc\" sqlisdistinct=\"\"/>"+
				   operateString +
				   "\t<head>"+
				   "\t  <col width=\"0%\"  hide=\"true\"  text=\"\" column=\"id\"/>"+
				   "\t\t<col width=\"25%\" text=\""+SystemEnv.getHtmlLabelName(21956, user.getLanguage())+"\" column=\"membertype\" orderkey=\"membertype\" transmethod=\"com.engine.hrm.util.HrmTransMethod.getResourceType\" otherpara=\""+user.getLanguage()+"\"/>"+
				   "\t\t<col width=\"30%\" text=\"" + SystemEnv.getHtmlLabelName(106, user.getLanguage()) + "\" column=\"typevalue\" orderkey=\"typevalue\" " +
				   		"transmethod=\"com.engine.hrm.util.HrmTransMethod.getResourceName\" otherpara=\"column:type+column:alllevel+"+user.getLanguage()+"+column:jobtitlelevel+column:jobtitlelevelvalue\" />"+
				   "\t\t<col width=\"25%\" text=\""+SystemEnv.getHtmlLabelName(683, user.getLanguage())+"\" column=\"seclevel\" orderkey=\"seclevel\" transmethod=\"com.engine.hrm.util.HrmTransMethod.getSecLevel\" otherpara=\"column:seclevelto\"/>"+
				   "\t\t<col width=\"25%\" text=\""+SystemEnv.getHtmlLabelName(19548, user.getLanguage())+"\" column=\"validatefrom\" orderkey=\"validatefrom\"/>"+
				   "\t\t<col width=\"25%\" text=\""+SystemEnv.getHtmlLabelName(19547, user.getLanguage())+"\" column=\"validateto\" orderkey=\"validateto\"/>"+
				   "\t</head>"+
				   " </table>";

			// The random encrypted suffix gives each call its own key under the same page uid.
			String sessionkey = pageUid + "_" + Util.getEncrypt(Util.getRandom());

			Util_TableMap.setVal(sessionkey, tableString);

			retmap.put("sessionkey", sessionkey);

			retmap.put("status", "1");
			if (operatelevel > 0) {
				retmap.put("canAdd", true);
			} else {
				retmap.put("canAdd", false);
			}
			if (operatelevel > 1) {
				retmap.put("canDel", true);
			} else {
				retmap.put("canDel", false);
			}
		} catch (Exception e) {
			retmap.put("status", "-1");
			retmap.put("message",
					SystemEnv.getHtmlLabelName(382661, user.getLanguage()));
			writeLog(e);

		}
		return retmap;
	}
}
