#!/usr/bin/env python3
"""Local stand-in for the event platform's HTTP API (POST .../api/index.php).

The real server can't be reached here, so this small server answers the
actions the app sends, from stubs/event_data.json plus the in-memory state it
keeps (favourites, notes, interactions, page accesses) for as long as it runs.
Python 3 standard library only.

    python3 stubs/event_server.py [--port 8089] [--host 127.0.0.1] [--data stubs/event_data.json]

Image URLs in the data are written as "{base}/img/<name>.png"; "{base}" becomes
"http://" + the request's Host header, and GET /img/<anything>.png returns
stubs/img/placeholder.png.
"""
import argparse
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
PLACEHOLDER = os.path.join(HERE, "img", "placeholder.png")
SPEAKER_TEXT = ["name", "lastname", "company", "position", "email", "web", "city",
                "country", "description", "linkedin", "facebook", "twitter", "instagram", "image"]

EVENTS = {}     # event id (str) -> event dict from the data file
STATE = {}      # event id (str) -> mutable state, see state_for()
LOCK = threading.Lock()


class ApiError(Exception):
    pass


def state_for(event_id):
    # Caller must hold LOCK.
    return STATE.setdefault(event_id, {
        "favorites": set(),   # (token, attendee id)
        "notes": {},          # (token, attendee id) -> note
        "interactions": {},   # attendee id -> [{"text", "device"}]
        "pages": {},          # page -> access count
    })


def fill(value, base):
    """Copy value, replacing "{base}" in every string."""
    if isinstance(value, str):
        return value.replace("{base}", base)
    if isinstance(value, list):
        return [fill(v, base) for v in value]
    if isinstance(value, dict):
        return {k: fill(v, base) for k, v in value.items()}
    return value


def attendee_id(ev, raw):
    try:
        aid = int(raw)
    except ValueError:
        raise ApiError("Unknown attendee")
    if not any(a["id"] == aid for a in ev["attendees"]):
        raise ApiError("Unknown attendee")
    return aid


# ---- actions: each gets (event, form, base) and returns the results list ----

def gallery_get_list(ev, f, base):
    out = []
    for g in ev["galleries"]:
        photos = [{"id": int(p["id"]), "user": int(p["user"]), "image": p["image"],
                   "thumb": p["thumb"], "description": p["description"]}
                  for p in g["gallery_photos"]]
        out.append({"id": int(g["id"]), "name": g["name"], "image": g["image"],
                    "thumb": g["thumb"], "date": g["date"],
                    "num_photos": len(photos), "gallery_photos": photos})
    return fill(out, base)


def gamification_get_event(ev, f, base):
    return [{"id": int(c["id"]), "title": c["title"], "desc": c["desc"], "module": int(c["module"]),
             "tasks": [{"id": int(t["id"]), "source": int(t["source"]), "title": t["title"],
                        "points": int(t["points"]), "points_user": int(t["points_user"]),
                        "done": int(t["done"])} for t in c["tasks"]]}
            for c in ev["challenges"]]


def favorite(set_it):
    def handler(ev, f, base):
        aid = attendee_id(ev, f["id"])
        key = (f["token"], aid)
        with LOCK:
            favs = state_for(str(ev["id"]))["favorites"]
            if set_it:
                favs.add(key)
            else:
                favs.discard(key)
            is_fav = 1 if key in favs else 0
        return [{"id": aid, "is_favorite": is_fav}]
    return handler


def attendee_update_note(ev, f, base):
    aid = attendee_id(ev, f["id_user"])
    with LOCK:
        state_for(str(ev["id"]))["notes"][(f["token"], aid)] = f["note"]
    return [{"id": aid, "note": f["note"]}]


def add_interaction(ev, f, base):
    aid = attendee_id(ev, f["user"])
    with LOCK:
        log = state_for(str(ev["id"]))["interactions"].setdefault(aid, [])
        log.append({"text": f["text"], "device": f["device"]})
        count = len(log)
    return [{"id": aid, "interactions": count}]


def add_page_access(ev, f, base):
    try:
        page = int(f["page"])
    except ValueError:
        raise ApiError("Invalid page")
    with LOCK:
        pages = state_for(str(ev["id"]))["pages"]
        pages[page] = pages.get(page, 0) + 1
        count = pages[page]
    return [{"page": page, "accesses": count}]


def meetmap_get_roles(ev, f, base):
    return [{"id": int(r["id"]), "name": r["name"], "color": r["color"]} for r in ev["roles"]]


def meetmap_get_subroles(ev, f, base):
    return [{"id": int(s["id"]), "role": int(s["role"]), "name": s["name"]} for s in ev["subroles"]]


def e_speaker_get_event(ev, f, base):
    out = []
    for s in ev["speakers"]:
        item = {"id": int(s["id"])}
        item.update({k: str(s.get(k, "")) for k in SPEAKER_TEXT})
        if f.get("lang", "") == "es" and s.get("description_es"):
            item["description"] = s["description_es"]
        item["sort"] = int(s.get("sort", 0))
        item["user"] = int(s.get("user", 0))
        out.append(item)
    return fill(out, base)


# action -> (required fields besides action and event, handler)
ACTIONS = {
    "gallery_get_list": (["token"], gallery_get_list),
    "gamification_get_event": (["token"], gamification_get_event),
    "favorite_set": (["id", "token"], favorite(True)),
    "favorite_unset": (["id", "token"], favorite(False)),
    "attendee_update_note": (["id_user", "note", "token"], attendee_update_note),
    "add_interaction": (["user", "device", "token", "text"], add_interaction),
    "add_page_access": (["token", "page"], add_page_access),
    "meetmap_get_roles": ([], meetmap_get_roles),
    "meetmap_get_subroles": ([], meetmap_get_subroles),
    "e_speaker_get_event": (["token"], e_speaker_get_event),
}


def answer(form, base):
    """Return the reply dict for one form (a dict of str -> str)."""
    try:
        if "action" not in form:
            raise ApiError("Missing field: action")
        if form["action"] not in ACTIONS:
            raise ApiError("Unknown action")
        if "event" not in form:
            raise ApiError("Missing field: event")
        ev = EVENTS.get(form["event"].strip())
        if ev is None:
            raise ApiError("Unknown event")
        required, handler = ACTIONS[form["action"]]
        for name in required:
            if name not in form:
                raise ApiError("Missing field: " + name)
        results = handler(ev, form, base)
        return {"error": 0, "error_name": "", "total": len(results), "results": results}
    except ApiError as e:
        return {"error": 1, "error_name": str(e), "total": 0, "results": []}


class Handler(BaseHTTPRequestHandler):
    def log_message(self, fmt, *args):
        pass  # one line per request is written by the handlers below

    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def not_found(self):
        self.send(404, b"Not found\n", "text/plain; charset=utf-8")

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length).decode("utf-8", "replace")
        if not urlsplit(self.path).path.endswith("/api/index.php"):
            sys.stderr.write("POST %s -> 404\n" % self.path)
            return self.not_found()
        form = {k: v[0] for k, v in parse_qs(raw, keep_blank_values=True).items()}
        sys.stderr.write("action=%s event=%s\n" % (form.get("action", "-"), form.get("event", "-")))
        host = self.headers.get("Host") or "%s:%d" % self.server.server_address[:2]
        reply = answer(form, "http://" + host)
        self.send(200, json.dumps(reply, ensure_ascii=False).encode("utf-8"),
                  "application/json; charset=utf-8")

    def do_GET(self):
        path = urlsplit(self.path).path
        sys.stderr.write("GET %s\n" % path)
        if path.startswith("/img/") and path.endswith(".png"):
            with open(PLACEHOLDER, "rb") as fh:
                return self.send(200, fh.read(), "image/png")
        self.not_found()


def main():
    ap = argparse.ArgumentParser(description="Stand-in for the event platform's API.")
    ap.add_argument("--port", type=int, default=8089)
    ap.add_argument("--host", default="127.0.0.1")
    ap.add_argument("--data", default=os.path.join(HERE, "event_data.json"))
    args = ap.parse_args()
    with open(args.data, encoding="utf-8") as fh:
        for ev in json.load(fh)["events"]:
            EVENTS[str(ev["id"])] = ev
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print("event stand-in serving http://%s:%d/api/index.php" % (args.host, args.port), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
