#!/usr/bin/env python3
"""Stand-in for the OC REST service (an outside server) that RestfulUtil calls: answers its four GETs
from a JSON data file of tenants, their users and their service instances.
Usage: oc_rest_stub.py [PORT (18080)] [DATAFILE (oc_rest_data.json beside this file)]"""
import json, os, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import unquote

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 18080
DATA = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), 'oc_rest_data.json')
with open(DATA) as f:
    TENANTS = {t['id']: t for t in json.load(f)['tenants']}
API = '/ocmanager/v1/api/'


def answer(parts):
    """The body for the path parts after API, or None for 404."""
    if len(parts) == 4 and parts[:2] == ['user', 'id'] and parts[3] == 'tenants':
        return [{'tenantId': t['id'], 'tenantName': t['name'], 'roleId': u['roleId']}
                for t in TENANTS.values() for u in t['users'] if u['userId'] == parts[2]]
    if len(parts) < 3 or parts[0] != 'tenant' or parts[1] not in TENANTS:
        return None
    tenant = TENANTS[parts[1]]
    if parts[2:] == ['users']:
        return [{'userId': u['userId'], 'userName': u['userName']} for u in tenant['users']]
    if parts[2:] == ['service', 'instances']:
        return [{'tenantId': tenant['id'], 'instanceName': name} for name in tenant['instances']]
    if len(parts) == 7 and parts[2:4] == ['service', 'instances'] and parts[5:] == ['access', 'info']:
        return tenant['instances'].get(parts[4])
    return None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        path = self.path.split('?')[0]
        body = answer([unquote(p) for p in path[len(API):].split('/')]) if path.startswith(API) else None
        if body is None:
            self.send_error(404)
            return
        data = json.dumps(body).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)


HTTPServer(('127.0.0.1', PORT), Handler).serve_forever()
