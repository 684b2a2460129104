/*
 * Fills a caller-supplied map with seven activity routes of the "move" group, each keyed by the
 * same path string stored in its RouteMeta, so a path lookup returns matching metadata. loadInto
 * only adds entries, and Map.put overwrites any existing entry under the same path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralvato.tianqiforecast.ui.activity.feedback.FeedBackActivity;
import com.ralvato.tianqiforecast.ui.activity.findpass.FindPassActivity;
import com.ralvato.tianqiforecast.ui.activity.login.LoginActivity;
import com.ralvato.tianqiforecast.ui.activity.main.MainActivity;
import com.ralvato.tianqiforecast.ui.activity.reigster.ReigsterActivity;
import com.ralvato.tianqiforecast.ui.activity.set.SetActivity;
import com.ralvato.tianqiforecast.ui.activity.web.WebActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$move implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // All seven entries share RouteType.ACTIVITY, group "move" and the trailing -1 and
    // Integer.MIN_VALUE arguments; only the path and target class differ.
    atlas.put("/move/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedBackActivity.class, "/move/feedback", "move", null, -1, Integer.MIN_VALUE));
    atlas.put("/move/find/pass", RouteMeta.build(RouteType.ACTIVITY, FindPassActivity.class, "/move/find/pass", "move", null, -1, Integer.MIN_VALUE));
    atlas.put("/move/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/move/login", "move", null, -1, Integer.MIN_VALUE));
    atlas.put("/move/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/move/main", "move", null, -1, Integer.MIN_VALUE));
    atlas.put("/move/register", RouteMeta.build(RouteType.ACTIVITY, ReigsterActivity.class, "/move/register", "move", null, -1, Integer.MIN_VALUE));
    atlas.put("/move/set", RouteMeta.build(RouteType.ACTIVITY, SetActivity.class, "/move/set", "move", null, -1, Integer.MIN_VALUE));
    // Only this route passes a parameter map, giving "title" and "url" the value 8 each through an
    // anonymous HashMap initializer.
    atlas.put("/move/web", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/move/web", "move", new HashMap<String, Integer>() {{put("title", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
  }
}
