package unnamed;

/**
 * Bus event handled by the main screen: type "updata" after a payment (with amount, pay type, order
 * id, package name and pay method), "login", "read"/"unread" for the file badge, "chehui".
 */
public class PayUpdateEvent {
    private final String type;
    private final String money;
    private final String payType;
    private final String orderId;
    private final String item;
    private final int method;

    public PayUpdateEvent(String type, String money, String payType, String orderId, String item, int method) {
        this.type = type;
        this.money = money;
        this.payType = payType;
        this.orderId = orderId;
        this.item = item;
        this.method = method;
    }

    public String getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public String getPayType() {
        return payType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getItem() {
        return item;
    }

    public int getMethod() {
        return method;
    }
}
