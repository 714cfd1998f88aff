#!/usr/bin/env python3
"""Stand-in for the ad server: serves one house interstitial page over HTTP on localhost.

The app's setting R.string.ad_server_url points here (http://localhost:8089/interstitial).
It prints the User-Agent of each request, so a run shows what the app sent.
"""
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

PAGE = b"""<html><body style="margin:0;background:#1565C0;color:#FFFFFF;text-align:center">
<h1>Easy Call Answer</h1><p>Answer calls with a shake.</p>
<a href="http://localhost:8089/house-ad" style="color:#FFFFFF">Find out more</a>
</body></html>"""


class Interstitial(BaseHTTPRequestHandler):
    def do_GET(self):
        print("ad request", self.path, "from", self.headers.get("User-Agent"), flush=True)
        self.send_response(200)
        self.send_header("Content-Type", "text/html; charset=utf-8")
        self.send_header("Content-Length", str(len(PAGE)))
        self.end_headers()
        self.wfile.write(PAGE)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    HTTPServer(("127.0.0.1", port), Interstitial).serve_forever()
