// Stands in for the app's backend server (the real one can't be had here): the little data it starts
// with. Two cities with districts and streets (the default city last), a landlord with houses for
// more than one page, places for the map search, articles, life services, pay ways, protocols and plain one-colour images.
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Seed {

    /** Seeded landlord: phone 13800000000, password as the app sends "123456" (its MD5 hex). */
    public static final String LANDLORD_PHONE = "13800000000";

    static final String[] VILLAGES = {"科技园公寓", "海岸城花园", "蛇口花园", "华侨城小区", "后海雅苑", "深圳湾公寓",
            "学府公寓", "南山花园", "荔枝苑", "福田新村", "香蜜湖小区", "景田花园", "莲花北村", "华富新村",
            "梅林一村", "园岭小区", "侨香公寓", "红荔花园", "桂园小区"};

    static void seed(Store st) {
        long now = Store.now();
        Store.Region sh = city(st, "310100", "上海市");
        district(sh, "310115", "浦东新区", "310115001", "陆家嘴街道", "310115002", "花木街道");
        district(sh, "310104", "徐汇区", "310104001", "徐家汇街道", "310104002", "田林街道");
        Store.Region sz = city(st, "440300", "深圳市");
        district(sz, "440305", "南山区", "440305001", "粤海街道", "440305002", "蛇口街道");
        district(sz, "440304", "福田区", "440304001", "福田街道", "440304002", "华富街道");
        place(st, sh, 0, 0, "陆家嘴中心", "银城中路100号", 31.236, 121.502);
        place(st, sh, 0, 1, "花木市民广场", "锦绣路200号", 31.216, 121.545);
        place(st, sh, 1, 0, "徐家汇广场", "虹桥路300号", 31.195, 121.437);
        place(st, sz, 0, 0, "科技园", "科技南路8号", 22.540, 113.950);
        place(st, sz, 0, 0, "科技园地铁站", "深南大道9号", 22.541, 113.951);
        place(st, sz, 0, 1, "蛇口码头", "望海路12号", 22.483, 113.912);
        place(st, sz, 1, 1, "华富公园", "华富路6号", 22.548, 114.083);

        Store.User landlord = new Store.User();
        landlord.id = st.nextId();
        landlord.phone = LANDLORD_PHONE;
        landlord.password = UserApi.md5("123456");
        landlord.state = 2;
        landlord.realName = "王建国";
        landlord.idNumber = "440305197001011234";
        landlord.sex = 1;
        landlord.account = "6222020200112233445";
        landlord.accountName = "王建国";
        st.users.put(landlord.id, landlord);

        for (int i = 0; i < 8; i++) png(st, "/static/house-" + i + ".png", Color.getHSBColor(i / 8f, 0.45f, 0.85f));
        String[] fees = {"水费", "电费", "燃气费", "物业费"};
        String[] devices = {"空调", "洗衣机", "冰箱", "热水器", "宽带"};
        for (int i = 0; i < fees.length; i++) png(st, "/static/fee-" + i + ".png", new Color(0x3F51B5 + i * 0x101000));
        for (int i = 0; i < devices.length; i++) png(st, "/static/device-" + i + ".png", new Color(0x009688 + i * 0x100010));

        // 19 houses in the default city (18 listed, the last off the shelf) and 3 in the other.
        for (int i = 0; i < 22; i++) {
            Store.House h = new Store.House();
            h.id = st.nextId();
            h.landlordId = landlord.id;
            boolean shanghai = i >= 19;
            Store.Region city = shanghai ? sh : sz;
            Store.Region d = city.child.get(i % 2);
            Store.Region street = d.child.get((i / 2) % 2);
            h.village = shanghai ? new String[]{"陆家嘴花园", "徐汇苑", "花木公寓"}[i - 19] : VILLAGES[i];
            h.cityCode = city.code;
            h.districtCode = d.code;
            h.streetCode = street.code;
            h.address = street.name + (10 + i) + "号";
            h.leaseType = i % 3 == 0 ? 0 : 1;
            h.sexLimit = i % 5 == 1 ? 0 : i % 5 == 2 ? 1 : -1;
            h.roomNum = 1 + i % 3;
            h.hallNum = 1;
            h.kitchenNum = 1;
            h.toiletNum = 1;
            h.model = h.roomNum + "室" + h.hallNum + "厅";
            h.area = 30 + 5 * i;
            h.lat = (shanghai ? 31.23 : 22.54) + i * 0.003;
            h.lng = (shanghai ? 121.47 : 113.93) + i * 0.003;
            h.rewardMoney = i % 4 == 0 ? "200" : "0";
            h.remark = "拎包入住，近地铁";
            h.created = now - (30 - i) * Store.DAY;
            h.listingExpires = i == 18 ? now - Store.DAY : now + (20 + i) * Store.DAY;
            if (i == 18) h.status = 0;
            h.pics.add("/static/house-" + (i % 8) + ".png");
            h.pics.add("/static/house-" + ((i + 3) % 8) + ".png");
            for (int f = 0; f < fees.length; f++) h.fees.add(new Store.Item(fees[f], "/static/fee-" + f + ".png"));
            for (int f = 0; f <= i % devices.length; f++) h.devices.add(new Store.Item(devices[f], "/static/device-" + f + ".png"));
            h.details.put("面积", h.area + "㎡");
            h.details.put("朝向", i % 2 == 0 ? "南" : "东南");
            h.details.put("装修", "精装修");
            h.details.put("楼层", (2 + i % 6) + "/" + 12 + "层");
            st.houses.put(h.id, h);
            int roomCount = 2 + i % 3;
            for (int k = 0; k < roomCount; k++) {
                Store.Room room = new Store.Room();
                room.id = st.nextId();
                room.houseId = h.id;
                room.floor = 2 + k / 2;
                room.number = room.floor + "0" + (1 + k % 2);
                room.rent = 1800 + 100 * (i % 10) + (i % 2 == 0 ? 0 : 200 * k);
                st.rooms.put(room.id, room);
            }
        }

        String[][] articles = {
                {"平台上线通知", "找房、约看、签约、交租，一站完成", "<p>欢迎使用，房源每日更新。</p>"},
                {"安全交租提醒", "请通过平台支付租金", "<p>平台不会要求您向个人账户转账。</p>"},
                {"春节服务安排", "节假日客服照常", "<p>节日期间客服照常在线。</p>"}};
        for (int i = 0; i < articles.length; i++) {
            Store.Article a = new Store.Article();
            a.id = st.nextId();
            a.title = articles[i][0];
            a.subtitle = articles[i][1];
            a.html = articles[i][2];
            a.cover = "/static/article-" + i + ".png";
            a.sendTime = now - (10 - i) * Store.DAY;
            png(st, a.cover, Color.getHSBColor(0.1f + i * 0.25f, 0.5f, 0.9f));
            st.articles.put(a.id, a);
        }

        String[] services = {"保洁", "搬家", "维修"};
        for (int i = 0; i < services.length; i++) {
            Store.LifeService s = new Store.LifeService();
            s.id = i + 1;
            s.name = services[i];
            s.picture = "/static/life-" + i + ".png";
            s.unablePicture = "/static/life-" + i + "-off.png";
            png(st, s.picture, Color.getHSBColor(0.55f + i * 0.1f, 0.6f, 0.85f));
            png(st, s.unablePicture, Color.LIGHT_GRAY);
            st.lifeServices.add(s);
        }
        png(st, "/static/provider.png", new Color(0xFF9800));

        String[][] ways = {{"1", "支付宝", "支付宝", "0", "1", "alipay"}, {"2", "微信", "微信支付", "0", "2", "wx"},
                {"3", "花呗分期", "花呗分期", "1", "1", "alipay_pcredit"}};
        for (String[] w : ways) {
            Store.PayWay p = new Store.PayWay();
            p.id = Long.parseLong(w[0]);
            p.name = w[1];
            p.showName = w[2];
            p.priority = Integer.parseInt(w[3]);
            p.channel = Integer.parseInt(w[4]);
            p.channelName = w[5];
            p.image = "/static/payway-" + p.id + ".png";
            png(st, p.image, p.id == 2 ? new Color(0x4CAF50) : new Color(0x2196F3));
            st.payWays.add(p);
        }
        String[][] plans = {{"3", "0.023"}, {"6", "0.045"}, {"12", "0.075"}};
        for (int i = 0; i < plans.length; i++) {
            Store.PayPlan p = new Store.PayPlan();
            p.id = i + 1;
            p.stage = Integer.parseInt(plans[i][0]);
            p.rate = plans[i][1];
            st.payPlans.add(p);
        }

        st.protocols.put(1, new String[]{"注册条款", "<p>注册即表示您同意遵守平台的用户服务协议与隐私政策。</p>"});
        st.protocols.put(3, new String[]{"房东认证协议", "<p>房东须保证所发布房源真实有效。</p>"});
        st.protocols.put(4, new String[]{"租赁服务协议", "<p>租客与房东通过平台签订租赁合同，按期支付租金。</p>"});
        st.protocols.put(6, new String[]{"数字证书服务协议", "<p>实名认证后平台为您申请数字证书，用于签署电子合同。</p>"});
    }

    static Store.Region city(Store st, String code, String name) {
        Store.Region c = new Store.Region(code, name);
        st.regions.add(c);
        return c;
    }

    static void district(Store.Region city, String code, String name, String... streets) {
        Store.Region d = new Store.Region(code, name);
        for (int i = 0; i + 1 < streets.length; i += 2) d.child.add(new Store.Region(streets[i], streets[i + 1]));
        city.child.add(d);
    }

    static void place(Store st, Store.Region city, int district, int street, String name, String address, double lat, double lng) {
        Store.Place p = new Store.Place();
        p.city = city;
        p.district = city.child.get(district);
        p.street = p.district.child.get(street);
        p.name = name;
        p.address = address;
        p.lat = lat;
        p.lng = lng;
        st.places.add(p);
    }

    /** A small plain image of one colour. */
    static void png(Store st, String path, Color color) {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        st.files.put(path, new Store.StoredFile("image/png", out.toByteArray()));
    }
}
