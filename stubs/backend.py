#!/usr/bin/env python3
"""Stand-in for the cab app's backend server, which can't be had.

Run as `python3 stubs/backend.py <port>` (port 0 picks a free one; the line "listening on <port>"
names it). It listens on 127.0.0.1 as the HTTP proxy that the JVM settings http.proxyHost /
http.proxyPort name, so requests arrive with absolute URIs on any of the app's hosts; it routes by
the last path segment (e.g. customer-login.php) and serves pictures under .../images/<name>.
Parameters are read from the query string, a JSON body (top level and its "cab" object) and a
form body, merged. Users, bookings, ratings and pictures live in memory, seeded from
backend-data.json beside this file. SMS (passwords, OTPs) is printed to stdout instead.
Every route answers JSON with HTTP 200 (an unknown address gets 404), shaped as the app's parse
methods read it; a failure is {"status": false, "message": "..."}. Standard library only.
"""
import base64
import datetime
import json
import os
import random
import re
import struct
import sys
import threading
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "backend-data.json")) as f:
    DATA = json.load(f)
IMG = DATA["imageBase"]
USERS = {u["mobile"]: dict(u) for u in DATA["users"]}
BOOKINGS = {b["pnrno"]: dict(b) for b in DATA["bookings"]}
VEHICLES = {v["fareTableId"]: v for v in DATA["vehicles"]}
OTPS = {}
LOCK = threading.Lock()
DATE_FMT = "%b %d %Y"  # "Mar 05 2024", as the app's date pickers write it
RATE_KEYS = ("advance", "onlineCharge", "serviceTax", "driverCharge", "stateEntryTax", "tolltax",
             "waitingTime", "waitingTimeCharge", "nightCharge", "perHourCharge", "perMinuteCharge",
             "startTime", "endTime")


def png(colour, w=64, h=40):
    """A small solid-colour PNG, for the placeholder pictures."""
    rgb = bytes.fromhex(colour.lstrip("#"))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    rows = b"".join(b"\0" + rgb * w for _ in range(h))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


PICTURES = {name: png(colour) for name, colour in DATA["pictures"].items()}

# Road distances between every pair of cities: the shortest path over the seeded legs.
KM = {}
for a, b, km in DATA["distances"]:
    for x, y in ((a, b), (b, a)):
        KM.setdefault(x, {x: 0})[y] = km
for k in KM:
    for i in KM:
        for j in KM:
            if k in KM[i] and j in KM[k] and KM[i][k] + KM[k][j] < KM[i].get(j, float("inf")):
                KM[i][j] = KM[i][k] + KM[k][j]


def city(name):
    """The known city a typed name means ("jaipur", "Jaipur, Rajasthan"), or None."""
    name = name.strip().lower()
    return next((c for c in KM if name and c.lower() in (name, name.split(",")[0].strip())), None)


def ok(message, **more):
    return dict(status=True, message=message, **more)


def fail(message):
    return {"status": False, "message": message}


def whole(text, default=0):
    return int(text) if str(text).strip().isdigit() else default


def day_of(text):
    try:
        return datetime.datetime.strptime(text.strip(), DATE_FMT).date()
    except ValueError:
        return None


ROUTES = {}


def route(*names):
    def register(fn):
        for n in names:
            ROUTES[n] = fn
        return fn
    return register


# ---------------------------------------------------------------- account
def profile(u):
    return {"userCode": u["userCode"], "uname": u["name"], "uemail": u["email"], "uhomecity": u["city"],
            "profileImage": IMG + u["profileImage"] if u["profileImage"] else "", "referalCode": u["referalCode"],
            "urlreferal": DATA["referralLinkBase"] + u["referalCode"],
            "walletamount": str(u["walletamount"]), "mobile": u["mobile"]}


@route("customer-signup.php")
def signup(p):
    mobile, email, name = p.get("customerMobile", "").strip(), p.get("customerEmail", "").strip(), p.get("customerName", "").strip()
    if not re.fullmatch(r"\d{10}", mobile):
        return fail("Please enter a valid 10 digit mobile number")
    if mobile in USERS:
        return fail("This mobile number is already registered. Please login.")
    if not name or "@" not in email:
        return fail("Please enter your name and a valid email address")
    if any(u["email"].lower() == email.lower() for u in USERS.values()):
        return fail("This email is already registered. Please use another one.")
    if len(p.get("customerPassword", "")) < 6:
        return fail("Please choose a password of at least 6 characters")
    ref = p.get("referalcode", "").strip().upper()
    referrer = next((u for u in USERS.values() if u["referalCode"] == ref), None)
    if ref and not referrer:
        return fail("Please check the referral code, it belongs to nobody")
    number = 1001 + len(USERS)
    bonus = DATA["referralBonus"] if referrer else 0
    if referrer:
        referrer["walletamount"] += bonus
    USERS[mobile] = {"userCode": "CU%d" % number, "mobile": mobile, "password": p["customerPassword"],
                     "name": name, "email": email, "city": "", "profileImage": "",
                     "referalCode": (re.sub(r"[^A-Z]", "", name.upper())[:4] or "RIDE") + str(number),
                     "walletamount": bonus}
    return ok("Registration successful. You can login now.")


@route("customer-login.php")
def login(p):
    who, password = p.get("customerMobile", "").strip(), p.get("customerPassword", "")
    u = USERS.get(who) or next((u for u in USERS.values() if u["email"].lower() == who.lower()), None)
    if not u or u["password"] != password:
        return fail("Wrong mobile number or password")
    return ok("Login successful", data=profile(u))


@route("customer-forgot-password.php")
def forgot_password(p):
    u = USERS.get(p.get("customerMobile", "").strip())
    if not u:
        return fail("This mobile number is not registered")
    print("SMS to %s: your Ridewell password is %s" % (u["mobile"], u["password"]), flush=True)
    return ok("Your password has been sent to your registered mobile number")


@route("customer-get-otp.php")
def get_otp(p):
    u = USERS.get(p.get("customerMobile", "").strip())
    if not u:
        return fail("This mobile number is not registered")
    OTPS[u["mobile"]] = "%04d" % random.randint(0, 9999)
    print("SMS to %s: your Ridewell OTP is %s" % (u["mobile"], OTPS[u["mobile"]]), flush=True)
    return ok("An OTP has been sent to your registered mobile number")


@route("customer-get-password.php")
def check_otp(p):
    mobile = p.get("customerMobile", "").strip()
    if mobile not in OTPS:
        return fail("Please ask for an OTP first")
    if OTPS[mobile] != p.get("otp", "").strip():
        return fail("Wrong OTP, please try again")
    del OTPS[mobile]
    return ok("OTP verified")


@route("customer-change-password.php")
def change_password(p):
    u, password = USERS.get(p.get("customerMobile", "").strip()), p.get("customerPassword", "")
    if not u:
        return fail("This mobile number is not registered")
    if len(password) < 6 or password != p.get("customerConfirmPassword", password):
        return fail("Please enter matching passwords of at least 6 characters")
    u["password"] = password
    return ok("Password changed successfully")


@route("customer-get-profile.php")
def get_profile(p):
    u = USERS.get(p.get("custMobile", "").strip())
    return ok("Profile", data=profile(u)) if u else fail("This mobile number is not registered")


@route("customer-update-profile.php")
def update_profile(p):
    u = USERS.get(p.get("custMobile", "").strip())
    if not u:
        return fail("This mobile number is not registered")
    name, email = p.get("custName", "").strip(), p.get("custEmail", "").strip()
    if not name or "@" not in email:
        return fail("Please enter your name and a valid email address")
    u.update(name=name, email=email, city=p.get("custCity", "").strip())
    return ok("Profile updated successfully")


@route("customer-update-image.php")
def update_image(p):
    u = USERS.get(p.get("custMobile", "").strip())
    if not u:
        return fail("This mobile number is not registered")
    try:
        raw = base64.b64decode(p.get("image_base64", ""), validate=True)
    except ValueError:
        raw = b""
    ext = "png" if raw.startswith(b"\x89PNG") else "jpg" if raw.startswith(b"\xff\xd8") else None
    if not ext:
        return fail("Please choose a JPEG or PNG picture")
    name = "user-%s-%d.%s" % (u["mobile"], len(PICTURES) + 1, ext)
    PICTURES[name], u["profileImage"] = raw, name
    return {"status": {"image": IMG + name}, "message": "Profile picture updated"}  # Setting reads status.image


@route("customer-logout.php")
def logout(p):
    u = USERS.get(p.get("customerMobile", "").strip())
    return ok("Logged out successfully") if u else fail("This mobile number is not registered")


@route("customer-wallet-amount.php")
def wallet(p):
    u = USERS.get(p.get("custMobile", "").strip())
    return ok("Reward points", walletamount=str(u["walletamount"])) if u else fail("This mobile number is not registered")


# ---------------------------------------------------------------- search and fares
def trip(p):
    """The trip a search asks for: {type, km, hours, days}, or the reason there is none."""
    kind, src = p.get("tripType", "").lower(), city(p.get("source", ""))
    if kind == "local":
        pack = re.match(r"\s*(\d+)\s*Hrs?\s*/\s*(\d+)\s*Kms?", p.get("package", ""), re.I)
        if not src:
            return "No cabs found for the city %r" % p.get("source", "")
        return dict(type=kind, km=int(pack[2]), hours=int(pack[1]), days=1) if pack else "Please choose a package"
    if kind == "transfer":
        places = dict(DATA["transferPlaces"].get(src, {}).get(p.get("package", "").lower(), []))
        if p.get("destination") not in places:
            return "No cabs found for %r in %r" % (p.get("destination", ""), p.get("source", ""))
        return dict(type=kind, km=places[p["destination"]] * (2 if p.get("pickupdropType") == "roundtrip" else 1), hours=0, days=1)
    if kind not in ("outstation", "oneway"):
        return "Unknown trip type %r" % kind
    stops = [p.get("source", "")] + [s for s in p.get("via", "").split(",") if s.strip()] + [p.get("destination", "")]
    if kind == "outstation" and p.get("package") == "roundtrip":
        stops.append(stops[0])
    cities = [city(s) for s in stops]
    if None in cities:
        return "No cabs found for the city %r" % stops[cities.index(None)]
    km = sum(KM[a][b] for a, b in zip(cities, cities[1:]))
    if not km:
        return "Please choose different pickup and drop cities"
    return dict(type=kind, km=km, hours=0, days=max(1, whole(p.get("day"), 1)) if kind == "outstation" else 1)


def fare(t, v):
    """(minimum km, estimated fare) of one vehicle for the trip."""
    if t["type"] == "local":
        return t["km"], round(t["hours"] * v["perHourCharge"] + t["km"] * v["farePerKm"])
    if t["type"] == "transfer":
        return t["km"], round(t["km"] * v["farePerKm"])
    min_km = v["minKmPerDay"] * t["days"] if t["type"] == "outstation" else t["km"]
    return min_km, round(max(t["km"], min_km) * v["farePerKm"] + t["days"] * v["driverCharge"]
                         + v["stateEntryTax"] + v["tolltax"])


@route("customer-vehicle-search-2.php")
def vehicle_search(p):
    t = trip(p)
    if isinstance(t, str):
        return fail(t)
    cabs = []
    for v in DATA["vehicles"]:
        if t["type"] in v["tripTypes"]:
            min_km, est = fare(t, v)
            minutes = t["hours"] * 60 or round(t["km"] * 60 / 50)  # 50 km/h on the road
            cab = {k: v[k] for k in RATE_KEYS}
            cab.update(fareTableId=v["fareTableId"], vehicleModel=v["vehicleModel"], vehicleCategory=v["vehicleCategory"],
                       vehicleImage=IMG + v["vehicleImage"], segment=v["segment"], bag=v["bag"], farePerKm=v["farePerKm"],
                       minKm=min_km, minHours=t["hours"], fixedFare=est, estimatedFare=est, estimatedKm=t["km"],
                       estimatedTime="%d Hr %d Min" % divmod(minutes, 60))
            cabs.append(cab)
    return ok("Cabs found: %d" % len(cabs), data=cabs) if cabs else fail("NO Data Found")


@route("customer-outstation-area.php")
def areas(p):
    found = DATA["areas"].get(city(p.get("source", "")), [])
    return ok("Areas", data=[{"areaName": a} for a in found]) if found else fail("No areas found for %r" % p.get("source", ""))


@route("customer-transfer-places.php")
def transfer_places(p):
    kind = p.get("package", "").lower()
    found = DATA["transferPlaces"].get(city(p.get("source", "")), {}).get(kind, [])
    return ok("Places", data=[{kind: name} for name, _ in found]) if found else fail("No %s found for %r" % (kind, p.get("source", "")))


# ---------------------------------------------------------------- coupons
def coupon_for(code_or_id):
    key = code_or_id.strip().upper()
    return next((c for c in DATA["coupons"] if key and key in (c["couponCode"].upper(), c["promocodeid"])), None)


def live(c):
    return (day_of(c["couponValidity"]) or datetime.date.max) >= datetime.date.today()


def discount(c, trip_type, amount):
    """The whole-number discount of coupon c, or the reason it does not apply."""
    if not live(c):
        return "This coupon has expired"
    if c["tripType"] != "all" and c["tripType"].lower() != trip_type.lower():
        return "This coupon is valid for %s trips only" % c["tripType"]
    if amount < c["minAmount"]:
        return "This coupon needs a trip amount of at least Rs. %d" % c["minAmount"]
    return c["maxDiscount"] if c["moneyType"] != "Percentage" else min(c["maxDiscount"], round(amount * c["percentage"] / 100))


@route("customer-coupons.php")
def coupons(p):
    found = [c for c in DATA["coupons"] if live(c)]
    return ok("Offers", data=found) if found else fail("NO Offer Found")


@route("customer-coupon-check.php")
def coupon_check(p):
    c = coupon_for(p.get("couponCode", ""))
    if not c:
        return fail("Invalid coupon code")
    try:
        amount = float(p.get("minAmount") or 0)
    except ValueError:
        amount = 0
    off = discount(c, p.get("triptype", ""), amount)
    if isinstance(off, str):
        return fail(off)
    return ok("Coupon applied, you save Rs. %d" % off, data={"discountAmount": str(off), "promocodeid": c["promocodeid"]})


# ---------------------------------------------------------------- bookings
@route("customer-booking-confirm.php")
def booking_confirm(p):
    v, t = VEHICLES.get(p.get("fareTableId", "")), trip(p)
    if isinstance(t, str):
        return fail(t)
    if not v or t["type"] not in v["tripTypes"]:
        return fail("Please choose a cab from the search results")
    if not re.fullmatch(r"\d{10}", p.get("mobileNo", "").strip()) or not p.get("cusName", "").strip():
        return fail("Please enter your name and a valid mobile number")
    if not 1 <= whole(p.get("noofpassenger")) <= v["segment"]:
        return fail("Please enter 1 to %d passengers" % v["segment"])
    est = fare(t, v)[1]
    total = round(est * (1 + v["serviceTax"] / 100))
    c = coupon_for(p.get("promocodeid", ""))
    off = discount(c, t["type"], total) if c else 0
    pnr = str(max(map(int, BOOKINGS), default=100000) + 1)
    BOOKINGS[pnr] = dict(p, pnrno=pnr, estimatedFare=est, t_amount=total - (off if isinstance(off, int) else 0),
                         paid=False, transactionid="", bookingDate=datetime.date.today().strftime(DATE_FMT),
                         **DATA["drivers"][int(pnr) % len(DATA["drivers"])])
    return ok("Booking confirmed", data={"pnrno": pnr, "paymode": p.get("paymode", ""), "cusName": p["cusName"],
                                         "cusMobile": p["mobileNo"], "cusEmail": p.get("emailId", ""),
                                         "advancePayment": p.get("tripadvancetopay", "0")})


@route("customer-payment-success.php")
def payment_success(p):
    b = BOOKINGS.get(p.get("pnrno", "").strip())
    if not b or not p.get("transactionid", "").strip():
        return fail("Unknown booking or transaction")
    b.update(paid=True, transactionid=p["transactionid"].strip(), bankname=p.get("bankname", ""))
    return ok("Payment recorded", data={"pnrno": b["pnrno"], "transactionid": b["transactionid"]})


@route("customer-pnr-slip-details.php")
def slip_details(p):
    b = BOOKINGS.get(p.get("pnrno", "").strip())
    if not b:
        return fail("No booking found for this PNR")
    return ok("Booking slip", data={"bookingid": b["pnrno"], "pickupAddress": b.get("pickupaddress", ""),
                                    "dropAddress": b.get("dropaddress", ""), "bookingDate": b["bookingDate"],
                                    "pickupDate": b.get("date", ""), "estimatedFare": str(b["estimatedFare"]),
                                    "pickupTime": b.get("time", "")})


def rides(p, past):
    mobile = p.get("customerMobile", "").strip()
    if mobile not in USERS:
        return fail("This mobile number is not registered")
    today = datetime.date.today()
    rows = [{"PNR": b["pnrno"], "travellerName": b.get("cusName", ""), "pickUpAddress": b.get("pickupaddress", ""),
             "DropOffAddress": b.get("dropaddress", ""), "distance": b.get("distance", ""),
             "pickUpDate": b.get("date", ""), "pickUpTime": b.get("time", ""), "noOfPassenger": b.get("noofpassenger", ""),
             "t_amount": str(b["t_amount"]), "drivername": b["drivername"], "DriverMobile": b["DriverMobile"],
             "VehicleNo": b["VehicleNo"]}
            for b in BOOKINGS.values()
            if b.get("mobileNo") == mobile and ((day_of(b.get("date", "")) or today) < today) == past]
    if not rows:
        return fail("No %s trips found" % ("completed" if past else "upcoming"))
    return ok("Trips found: %d" % len(rows), data=rows)


ROUTES["customer-booking-completed.php"] = lambda p: rides(p, True)
ROUTES["customer-booking-upcoming.php"] = lambda p: rides(p, False)


@route("customer-rate-us.php", "driver-feedback-last.php")
def rate_us(p):
    b = BOOKINGS.get(p.get("pnrno", "").strip())
    if not b:
        return fail("No booking found for this PNR")
    stars = [whole(p.get(k), -1) for k in ("driverRating", "carRating", "serviceRating")]
    if not all(0 <= s <= 5 for s in stars):
        return fail("Please give 0 to 5 stars")
    b["rating"] = dict(zip(("driver", "car", "service"), stars), remark=p.get("custRemark", ""),
                       signature=p.get("image_base64", ""))
    return ok("Thank you for rating your trip")


@route("customer-contact-details.php")
def contact(p):
    return ok("Contact details", data=DATA["contact"])


# ---------------------------------------------------------------- HTTP
def params(query, body):
    """Query, JSON body (top level and its "cab" object) and form body, merged as strings."""
    p = {k.rstrip("[]"): v for k, v in parse_qsl(query, keep_blank_values=True)}  # via[] -> via
    text = body.decode("utf-8", "replace").strip()
    if text.startswith("{"):
        try:
            obj = json.loads(text)
        except ValueError:
            obj = {}
        for part in (obj, obj.get("cab") if isinstance(obj.get("cab"), dict) else {}):
            p.update({k: v if isinstance(v, str) else "" if v is None else json.dumps(v)
                      for k, v in part.items() if not isinstance(v, (dict, list))})
    elif text:
        p.update(parse_qsl(text, keep_blank_values=True))
    return p


class Handler(BaseHTTPRequestHandler):
    def body(self):
        if self.headers.get("Transfer-Encoding", "").lower() == "chunked":
            data = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if not size:
                    while self.rfile.readline().strip():
                        pass
                    return data
                data += self.rfile.read(size)
                self.rfile.readline()
        size = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(size) if size else b""

    def answer(self, code, payload, kind):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def do_GET(self):
        url = urlsplit(self.path)
        segments = [s for s in url.path.split("/") if s] or [""]
        body = self.body()
        with LOCK:
            if len(segments) > 1 and segments[-2] == "images":
                picture = PICTURES.get(segments[-1])
                if picture is None:
                    return self.answer(404, b"no such picture", "text/plain")
                return self.answer(200, picture, "image/png" if picture.startswith(b"\x89PNG") else "image/jpeg")
            handler = ROUTES.get(segments[-1])
            reply = handler(params(url.query, body)) if handler else fail("Unknown address " + url.path)
        self.answer(200 if handler else 404, json.dumps(reply).encode(), "application/json; charset=utf-8")

    do_POST = do_GET


if __name__ == "__main__":
    if len(sys.argv) != 2 or not sys.argv[1].isdigit():
        sys.exit("usage: python3 stubs/backend.py <port>")
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("listening on %d" % server.server_address[1], flush=True)
    server.serve_forever()
