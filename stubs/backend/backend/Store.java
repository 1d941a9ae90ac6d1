// Stands in for the app's backend server (the real one can't be had here): the in-memory state it
// keeps. Fields are plain and public so a test can put a contract or coupon in, or read what was
// recorded. Lock on the Store when touching it while the server runs.
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    public static final long DAY = 86400;

    public static class User {
        public long id;
        public String phone = "";
        /** Exactly as the app sends it (the app hashes it before sending). */
        public String password = "";
        /** 0 unverified, 2 verified (identity given). */
        public int state;
        public String realName = "", idNumber = "", customerId = "", blackListMsg = "";
        public int sex;
        public int sesameCredit, creditRating;
        public String zhimaParams = "";
        /** A landlord's bank account (or Alipay account), shown (masked) on bills. */
        public String account = "", accountName = "";
        /** 0 bank card, 1 Alipay. */
        public int accountType;
        /** 1 may add and use coupons (old personal centre), 0 not. */
        public int couponEnabled = 1;
    }

    public static class Region {
        public String code, name;
        public List<Region> child = new ArrayList<>();

        public Region(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    /** A place on the map that the map search finds: its name, street address and point. */
    public static class Place {
        public String name, address;
        public double lat, lng;
        public Region city, district, street;
    }

    /** A fee or device of a house: a name and an image path. */
    public static class Item {
        public String name, pic;

        public Item(String name, String pic) {
            this.name = name;
            this.pic = pic;
        }
    }

    public static class House {
        public long id, landlordId;
        public String village = "", model = "", address = "";
        public String cityCode = "", districtCode = "", streetCode = "";
        /** 0 whole flat, 1 shared. */
        public int leaseType;
        /** -1 none, 0 female only, 1 male only. */
        public int sexLimit = -1;
        /** 1 listed, 0 off the shelf, 2 deleted. */
        public int status = 1;
        public long listingExpires;
        public double lat, lng;
        public String rewardMoney = "0", remark = "";
        public int area, roomNum, hallNum, kitchenNum, toiletNum;
        /** Paths of stored files. */
        public List<String> pics = new ArrayList<>();
        public List<Item> fees = new ArrayList<>(), devices = new ArrayList<>();
        public Map<String, String> details = new LinkedHashMap<>();
        public long created;
    }

    public static class Room {
        public long id, houseId;
        public int floor;
        public String number = "";
        public double rent;
        /** 0 vacant, 1 signed, 2 under repair. */
        public int signingStatus;
    }

    public static class Meet {
        public long id, houseId, tenantId;
        public long begin, end;
        public String message = "";
        /** 1 waiting, 2 accepted, 3 refused. */
        public int status = 1;
        /** How many times the tenant asked. */
        public int count = 1;
        public boolean tenantDeleted, renterDeleted;
        public long created, updated;
    }

    public static class Contract {
        public long id, houseId, roomId, tenantId;
        public double rent, deposit;
        /** 0 monthly, 1 quarterly, 2 half-yearly, 3 yearly. */
        public int rentPayType;
        public int payday = 5;
        /** Defaults: from now for a year. */
        public long start = now(), end = start + 365 * DAY;
        /** 0 e-contract, 1 entered by the landlord (pay-info mode). */
        public int inputType;
        public int useFadada;
        public String rider = "";
        /** 0 pending the tenant, 1 confirmed, 4 invalid (cancelled or refused). */
        public int state;
        public long confirmTime;
        public long originContractId;
        public int publishType;
        public List<Item> fees = new ArrayList<>(), devices = new ArrayList<>();
        public long created = now(), updated = created;
    }

    public static class BillLine {
        public String name;
        public double money;
        public long start, end;

        public BillLine(String name, double money, long start, long end) {
            this.name = name;
            this.money = money;
            this.start = start;
            this.end = end;
        }
    }

    public static class Bill {
        public long id, contractId;
        public int year, month;
        /** Stored state: 1 drafted, 2 awaiting payment, 3 paid, 5 invalid (4 overdue is derived). */
        public int state = 1;
        public double amount;
        public List<BillLine> lines = new ArrayList<>();
        public String remark = "";
        public int payModel;
        public boolean first;
        public long start, end, payRentTime;
        public long created, updated;
    }

    /** A payment attempt for a bill. */
    public static class Txn {
        public long id, billId, userId, couponId;
        public String no = "", outOrderNo = "", title = "";
        public double amount;
        public int channel;
        /** 0 paying, 1 paid, 2 failed. */
        public int state;
        public long created, payTime;
    }

    public static class Coupon {
        public long id, userId;
        public String name = "", typeName = "";
        public int discount;
        public long endTime;
        public boolean used;
    }

    /** An order of a life service. */
    public static class Order {
        public long id, userId;
        public String title = "", price = "0.00", displayStatus = "", providerLogo = "";
        public int status;
        public long created, updated;
    }

    public static class Article {
        public long id;
        public String title = "", subtitle = "", cover = "", html = "";
        public long sendTime;
    }

    public static class Message {
        public long id, userId, houseId;
        /** 0 house, 1 bill, 2 finance. */
        public int type;
        public String content = "";
        public boolean viewed;
        public long created;
    }

    public static class Ca {
        public long id;
        public String serialNo = "", idNumber = "", from = "", to = "";
    }

    public static class Sms {
        public String code;
        public long sent, expires;
        public boolean used;
    }

    public static class StoredFile {
        public String mime;
        public byte[] bytes;

        public StoredFile(String mime, byte[] bytes) {
            this.mime = mime;
            this.bytes = bytes;
        }
    }

    public static class Feedback {
        public long userId;
        public String content;
    }

    public static class TipOff {
        public long userId, houseId;
        public String options, reason;
    }

    public static class LifeService {
        public long id;
        public String name = "", picture = "", unablePicture = "";
    }

    public static class PayWay {
        public long id;
        public String name, showName, image;
        public int priority, channel;
        public String channelName;
    }

    public static class PayPlan {
        public long id;
        public int stage;
        public String rate;
    }

    public final Map<Long, User> users = new LinkedHashMap<>();
    /** token -> user id. */
    public final Map<String, Long> tokens = new HashMap<>();
    /** key phone + "|" + purpose (register, reset, sign). */
    public final Map<String, Sms> sms = new HashMap<>();
    /** Cities, each with districts and their streets. The last one is the app's default. */
    public final List<Region> regions = new ArrayList<>();
    /** The places the map search finds, a few in each city. */
    public final List<Place> places = new ArrayList<>();
    public final Map<Long, House> houses = new LinkedHashMap<>();
    public final Map<Long, Room> rooms = new LinkedHashMap<>();
    public final Map<Long, Meet> meets = new LinkedHashMap<>();
    /** user id -> collected house ids, in the order collected. */
    public final Map<Long, Set<Long>> collects = new HashMap<>();
    public final Map<Long, Contract> contracts = new LinkedHashMap<>();
    public final Map<Long, Bill> bills = new LinkedHashMap<>();
    public final Map<Long, Txn> txns = new LinkedHashMap<>();
    public final Map<Long, Coupon> coupons = new LinkedHashMap<>();
    public final Map<Long, Order> orders = new LinkedHashMap<>();
    public final Map<Long, Article> articles = new LinkedHashMap<>();
    /** "userId:articleId" of the articles a user has seen. */
    public final Set<String> articleViews = new LinkedHashSet<>();
    public final Map<Long, Message> messages = new LinkedHashMap<>();
    /** user id -> CA certificate. */
    public final Map<Long, Ca> cas = new HashMap<>();
    /** The older screens' state: pushes, coupon codes. */
    public final OldApi.State old = new OldApi.State();
    /** The landlord publishing state: user types, certification, web logins. */
    public final PublishApi.State publish = new PublishApi.State();
    /** path -> file, for uploads and the seeded images. */
    public final Map<String, StoredFile> files = new HashMap<>();
    public final List<Feedback> feedback = new ArrayList<>();
    public final List<TipOff> tipOffs = new ArrayList<>();
    public final List<LifeService> lifeServices = new ArrayList<>();
    public final List<PayWay> payWays = new ArrayList<>();
    public final List<PayPlan> payPlans = new ArrayList<>();
    /** protocol type -> {title, html}. */
    public final Map<Integer, String[]> protocols = new HashMap<>();

    /** Latest app version name, its notes and download path; "" = nothing newer. */
    public String latestVersion = "", versionLog = "", downloadPath = "";
    public int forceUpdate;
    /** When not null every API call answers 503 with this message. */
    public String maintenance;

    private long lastId = 1000;

    public synchronized long nextId() {
        return ++lastId;
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- queries used by the handlers ----

    public User userByToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    public List<Room> roomsOf(long houseId) {
        List<Room> list = new ArrayList<>();
        for (Room r : rooms.values()) {
            if (r.houseId == houseId) list.add(r);
        }
        return list;
    }

    public int vacantRooms(long houseId) {
        int n = 0;
        for (Room r : roomsOf(houseId)) {
            if (r.signingStatus == 0) n++;
        }
        return n;
    }

    public int remainderDays(House h, long now) {
        long left = h.listingExpires - now;
        return left <= 0 ? 0 : (int) ((left + DAY - 1) / DAY);
    }

    public Meet meetOf(long tenantId, long houseId) {
        for (Meet m : meets.values()) {
            if (m.tenantId == tenantId && m.houseId == houseId) return m;
        }
        return null;
    }

    /** A new meet of the tenant for the house, kept in meets. */
    public Meet newMeet(long tenantId, long houseId, long now) {
        Meet m = new Meet();
        m.id = nextId();
        m.houseId = houseId;
        m.tenantId = tenantId;
        m.created = now;
        meets.put(m.id, m);
        return m;
    }

    /** Meets of a tenant that are waiting or accepted and not deleted. */
    public int liveMeets(long tenantId) {
        int n = 0;
        for (Meet m : meets.values()) {
            if (m.tenantId == tenantId && !m.tenantDeleted && (m.status == 1 || m.status == 2)) n++;
        }
        return n;
    }

    public boolean isCollected(long userId, long houseId) {
        Set<Long> set = collects.get(userId);
        return set != null && set.contains(houseId);
    }

    public int collectCount(long userId) {
        Set<Long> set = collects.get(userId);
        return set == null ? 0 : set.size();
    }

    public long landlordOf(Contract c) {
        House h = houses.get(c.houseId);
        return h == null ? 0 : h.landlordId;
    }

    /** 0 pending, 1 active, 2 expiring (last 30 days), 3 expired, 4 invalid. */
    public int contractState(Contract c, long now) {
        if (c.state != 1) return c.state;
        if (now > c.end) return 3;
        if (now >= c.end - 30 * DAY) return 2;
        return 1;
    }

    /** The tenant's latest contract in force (1-3), else the latest pending one, else null. */
    public Contract currentContract(long tenantId, long now) {
        Contract active = null, pending = null;
        for (Contract c : contracts.values()) {
            if (c.tenantId != tenantId) continue;
            int st = contractState(c, now);
            if (st >= 1 && st <= 3) active = c;
            else if (st == 0) pending = c;
        }
        return active != null ? active : pending;
    }

    public Contract pendingContract(long tenantId) {
        Contract pending = null;
        for (Contract c : contracts.values()) {
            if (c.tenantId == tenantId && c.state == 0) pending = c;
        }
        return pending;
    }

    public List<Bill> billsOf(long contractId) {
        List<Bill> list = new ArrayList<>();
        for (Bill b : bills.values()) {
            if (b.contractId == contractId) list.add(b);
        }
        return list;
    }

    /** The state the app sees: a drafted bill is due 7 days before its pay day, and overdue after. */
    public int billState(Bill b, long now) {
        int st = b.state;
        if (st == 1 && b.payRentTime - 7 * DAY <= now) st = 2;
        if (st == 2 && now > endOfDay(b.payRentTime)) st = 4;
        return st;
    }

    /** The latest payment attempt of a bill, failed ones left out. */
    public Txn lastTxn(long billId) {
        Txn last = null;
        for (Txn t : txns.values()) {
            if (t.billId == billId && t.state != 2) last = t;
        }
        return last;
    }

    /** A message to the user about the house (0 where it is about none). */
    public void addMessage(long userId, long houseId, int type, String content) {
        Message m = new Message();
        m.id = nextId();
        m.userId = userId;
        m.houseId = houseId;
        m.type = type;
        m.content = content;
        m.created = now();
        messages.put(m.id, m);
    }

    static long endOfDay(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t * 1000);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        return c.getTimeInMillis() / 1000;
    }
}
