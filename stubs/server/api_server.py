#!/usr/bin/env python3
"""A small replacement for the app's backend API (no real backend can be had here).

State is loaded from data.json beside this file and kept in memory; answers are computed from
it (sums, day ranges, sorting, paging, collect toggling). Dates are today minus a video's
age_days, or today plus an active's "days" offsets (start, end, draft start, draft end).
  python3 stubs/server/api_server.py [--port N]     (default 8080, binds 127.0.0.1)
  GET /api/{name}?params -> {"code":0,"msg":"","info":[...]};  GET /page/{name} -> HTML
"""
import argparse
import datetime
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

PAGE_SIZE = 10
HOME_ACTIVES = 3
SORT_FIELDS = {"date": "age_days", "like": "likes", "comment": "comments", "share": "shares"}

DATA_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")
with open(DATA_FILE, encoding="utf-8") as f:
    DATA = json.load(f)
AUTHOR = DATA["author"]
ACTIVES = {a["id"]: a for a in DATA["actives"]}
VIDEOS = {v["id"]: v for v in DATA["videos"]}


def day(offset, fmt="%Y-%m-%d"):
    return (datetime.date.today() + datetime.timedelta(days=offset)).strftime(fmt)


def number(q, key, default):
    """A positive int parameter; missing or bad values give the default."""
    try:
        value = int(q.get(key, default))
    except ValueError:
        return default
    return value if value > 0 else default


def page(items, q):
    p = number(q, "p", 1)
    return items[(p - 1) * PAGE_SIZE:p * PAGE_SIZE]


def ok(info):
    return 0, "", info


def fail(msg, code=1):
    return code, msg, []


def video_json(v):
    active = ACTIVES.get(v.get("active_id"))
    return {"id": v["id"], "uid": v["uid"], "title": v["title"], "thumb": v.get("thumb", ""),
            "href": v.get("href", ""), "addtime": day(-v["age_days"]), "views": v["views"],
            "likes": v["likes"], "comments": v["comments"], "shares": v["shares"],
            "islike": v.get("islike", 0), "active_topic": active["subject"] if active else ""}


def active_json(a):
    return {k: a.get(k, "") for k in ("id", "title", "thumb", "subject", "class_name", "use_nums")}


def mine(v):
    return v["uid"] == AUTHOR["uid"]


def newest_first(videos):
    return sorted(videos, key=lambda v: (v["age_days"], int(v["id"])))


def api_getAuthorHome(q):
    videos = newest_first(v for v in VIDEOS.values() if mine(v))
    return ok([{"views": sum(v["views"] for v in videos), "fans_increase": AUTHOR["fans_increase"],
                "completion_rate": AUTHOR["completion_rate"],
                "latest_view": videos[0]["views"] if videos else 0,
                "activity_list": [active_json(a) for a in list(ACTIVES.values())[:HOME_ACTIVES]]}])


def api_getAuthorData(q):
    videos = [v for v in VIDEOS.values() if mine(v)]
    info = {"video_sum": len(videos), "views": sum(v["views"] for v in videos),
            "likes": sum(v["likes"] for v in videos)}
    for key in ("completion_rate", "fans_sum", "fans_increase", "cancel_attent_num",
                "man_woman_percent"):
        info[key] = AUTHOR[key]
    # One point a day, the last one today.
    for key, values in (("views_arr", AUTHOR["views_7d"]), ("fans_arr", AUTHOR["fans_7d"])):
        info[key] = [{"date": day(i - len(values) + 1, "%m-%d"), "value": n}
                     for i, n in enumerate(values)]
    return ok([info])


def api_getAuthorDataCenterVideos(q):
    """The author's videos added in the last `time` days, sorted by `sort`, one page."""
    days = number(q, "time", 90)
    field, _, order = q.get("sort", "").partition("_")
    if field not in SORT_FIELDS or order not in ("asc", "desc"):
        field, order = "date", "desc"
    # A newer date is a smaller age, so the date key is the negated age.
    sign = (-1 if order == "desc" else 1) * (-1 if field == "date" else 1)
    videos = [v for v in VIDEOS.values() if mine(v) and v["age_days"] <= days]
    videos.sort(key=lambda v: (sign * v[SORT_FIELDS[field]], int(v["id"])))
    return ok([video_json(v) for v in page(videos, q)])


def api_getAuthorOfficialActiveList(q):
    return ok([active_json(a) for a in page(list(ACTIVES.values()), q)])


def api_getActiveCollect(q):
    return ok([active_json(a) for a in page([a for a in ACTIVES.values() if a["is_collect"]], q)])


def api_collectActive(q):
    active = ACTIVES.get(q.get("id"))
    if active is None:
        return fail("活动不存在")
    active["is_collect"] = 0 if active["is_collect"] else 1
    return ok([{"is_collect": active["is_collect"]}])


def api_checkAuthorActive(q):
    return ok([]) if q.get("id") in ACTIVES else fail("活动不存在或已下线")


def api_getAuthorActiveInfo(q):
    a = ACTIVES.get(q.get("id"))
    if a is None:
        return fail("活动不存在")
    info = active_json(a)
    start, end, draft_start, draft_end = a["days"]
    info.update(can_join=a["can_join"], is_collect=a["is_collect"], starttime=day(start),
                endtime=day(end), draft_starttime=day(draft_start), draft_endtime=day(draft_end),
                playway=a.get("playway", ""), reward=a.get("reward", ""))
    return ok([info])


def api_getAuthorJoinVideos(q):
    if q.get("id") not in ACTIVES:
        return fail("活动不存在")
    joined = newest_first(v for v in VIDEOS.values() if v.get("active_id") == q["id"])
    mine_page = page([v for v in joined if mine(v)], q)
    others_page = page([v for v in joined if not mine(v)], q)
    return ok([{"my_videos": [video_json(v) for v in mine_page],
                "join_videos": [video_json(v) for v in others_page]}])


def api_checkLiveVipStatus(q):
    if not AUTHOR["verified"]:
        return fail(AUTHOR["auth_msg"], 1001)
    keys = ("live_status", "video_status", "live_msg", "video_msg", "isshop", "vip_switch")
    return ok([{k: AUTHOR[k] for k in keys}])


def api_getLiveSdk(q):
    return ok([DATA["live_sdk"]])


def api_checkVideo(q):
    v = VIDEOS.get(q.get("id"))
    if v is None:
        return fail("视频不存在或已删除")
    return ok([]) if v.get("playable", 1) else fail("该视频正在审核中，暂时无法播放")


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        kind, _, name = url.path.strip("/").partition("/")
        if kind == "api" and name:
            handler = globals().get("api_" + name)
            code, msg, info = handler(q) if handler else fail("未知接口: " + name)
            body = json.dumps({"code": code, "msg": msg, "info": info}, ensure_ascii=False,
                              separators=(",", ":"))
            self.answer(200, "application/json; charset=utf-8", body)
        elif kind == "page" and name in DATA["pages"]:
            title, text = DATA["pages"][name]
            body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%s</title></head>"
                    "<body><h1>%s</h1><p>%s</p></body></html>\n" % (title, title, text))
            self.answer(200, "text/html; charset=utf-8", body)
        else:
            self.answer(404, "text/plain; charset=utf-8", "not found\n")

    def answer(self, status, content_type, body):
        data = body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8080)
    port = parser.parse_args().port
    print("api server on http://127.0.0.1:%d" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
