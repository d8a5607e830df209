#!/usr/bin/env python3
# Stand-in for the app's backend (a plain server on this machine): answers the app's POST paths
# in the CommonResponse envelope from JSON files in a data folder, and records what it got.
#   python3 stubs/backend/server.py [port]      (default 8090; the app: -Dalliance.api.url=http://127.0.0.1:8090/api/)
# A request to /api/<path> is answered from data/<path>.json, which holds the `data` of the answer;
# a file that holds {"fail": "message"} answers with status 500 and that message. A path with no
# file answers status 404. Each request is appended to received.jsonl beside this file.
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, "data")
TOKEN = "local-backend-token"


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        path = self.path.split("?")[0]
        with open(os.path.join(HERE, "received.jsonl"), "a", encoding="utf-8") as log:
            log.write(json.dumps({"path": path, "body": body}, ensure_ascii=False) + "\n")
        request = json.loads(body) if body else {}
        name = path[len("/api/"):] if path.startswith("/api/") else path.lstrip("/")
        file = os.path.join(DATA, name + ".json")
        meta = {"appKey": "alliance-backend", "statusCode": 200, "accessToken": TOKEN}
        answer = {"meta": meta}
        if not os.path.isfile(file):
            meta["statusCode"] = 404
            answer["message"] = "no such path: " + path
        else:
            with open(file, encoding="utf-8") as f:
                data = json.load(f)
            if isinstance(data, dict) and "fail" in data:
                meta["statusCode"] = 500
                answer["message"] = data["fail"]
            else:
                answer["data"] = data
                page = request.get("page")
                if page and isinstance(data, list):
                    size = page.get("pageSize", 10)
                    answer["page"] = {"pageNumber": page.get("pageNumber", 1), "pageSize": size,
                                      "totalPages": max(1, -(-len(data) // size)), "totalElements": len(data)}
        out = json.dumps(answer, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        self.wfile.write(out)

    def log_message(self, fmt, *args):
        sys.stderr.write("backend: " + fmt % args + "\n")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8090
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
