// Stand-in for the app's own backend (which can't be had here): an account.
package backend;

public class Member {
    public int id;
    public String phone, token;
    public String name, idcard;
    public int is_cert;
    public String head;
    public int province, city, area;
    public String region;
    public int referrer;
    public String tp_code;
    public long regtime;
}
