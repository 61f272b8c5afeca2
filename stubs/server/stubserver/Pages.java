// Stands in for the web pages and pictures the app loads from the service: the check-in journal
// and the notice form (events-portal.example/Json/CheckInJournal, /Json/SendNotice), the sponsors
// page (portal.example/JSON/EventSponsorsView), the invitation page (api.example/Main/EventInvite),
// the QR codes (app-server.example/Json/GetQRCode, GetQRCodeByAccount), and placeholder pictures
// and PDFs for the seed's file paths.
package stubserver;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import static stubserver.ApiServer.on;
import static stubserver.Store.*;

final class Pages {
    private Pages() {}

    static Store st() { return ApiServer.store; }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    static ApiServer.Raw page(ApiServer.Req r, String title, String body) {
        boolean dark = java.util.Set.of("2", "32", "dark").contains(r.s("theme", ""));
        return ApiServer.Raw.html("<!DOCTYPE html><html lang=\"" + esc(r.s("lang", "ru")) + "\"><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px;" + (dark ? "background:#121212;color:#eee" : "background:#fff;color:#111")
                + "}td,th{padding:4px 8px;text-align:left}</style></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
    }

    static void register() {
        on("CheckInJournal", true, r -> {
            JsonObject e = EventApi.managed(r);
            StringBuilder rows = new StringBuilder();
            st().all("visits").filter(v -> gi(v, "eventId") == gi(e, "id")).forEach(v -> {
                JsonObject a = st().byId("accounts", gi(v, "accountId"));
                JsonObject s = gi(v, "sectionId") == 0 ? null : st().section(gi(v, "sectionId"));
                rows.append("<tr><td>").append(esc(a == null ? "?" : fullName(st().user(gi(a, "userId"))))).append("</td><td>")
                        .append(esc(s == null ? "—" : gs(s, "name"))).append("</td><td>").append(esc(gs(v, "date"))).append("</td></tr>");
            });
            return page(r, "Журнал посещений: " + gs(e, "name"), rows.length() == 0 ? "<p id=\"empty\">Отметок пока нет</p>"
                    : "<table><tr><th>Участник</th><th>Секция</th><th>Время</th></tr>" + rows + "</table>");
        });
        on("SendNotice", true, r -> {
            JsonObject e = EventApi.managed(r);
            String sent = "";
            if (r.method.equals("POST")) {
                String title = r.need("title"), text = r.s("text", "");
                st().all("accounts").filter(a -> gi(a, "eventId") == gi(e, "id") && gi(a, "status") == 1)
                        .forEach(a -> NewsApi.notify(gi(a, "userId"), "EventNotice", title, text, gi(e, "id")));
                sent = "<p id=\"sent\">Уведомление отправлено</p>";
            }
            return page(r, "Уведомление участникам: " + gs(e, "name"), sent + "<form method=\"post\"><p><input name=\"title\" placeholder=\"Заголовок\" required></p>"
                    + "<p><textarea name=\"text\" placeholder=\"Текст\"></textarea></p><p><button type=\"submit\">Отправить</button></p></form>");
        });
        on("EventSponsorsView", true, r -> {
            JsonObject e = st().event(r.i("eventId"));
            StringBuilder list = new StringBuilder("<ul>");
            objs(ga(e, "partners")).forEach(p -> list.append("<li><a href=\"#\" onclick=\"MobileAppFunction.openSponsor('").append(esc(gs(p, "linkUrl")))
                    .append("');return false;\">").append(esc(gs(p, "name"))).append("</a> — ").append(esc(gs(p, "description"))).append("</li>"));
            return page(r, "Партнёры: " + gs(e, "name"), list + "</ul>");
        });
        on("EventInvite", false, r -> {
            JsonObject e = st().byId("events", r.i("id", 0));
            return page(r, e == null ? "Приглашение" : gs(e, "name"), e == null ? "<p>Мероприятие не найдено</p>"
                    : "<p>" + esc(gs(e, "startDate")) + " — " + esc(gs(e, "endDate")) + ", " + esc(gs(e, "place")) + "</p><p>" + esc(gs(e, "description")) + "</p>");
        });
        on("GetQRCode", true, r -> qr("user:" + r.uid() + ":" + gs(r.user, "email")));
        on("GetQRCodeByAccount", true, r -> {
            JsonObject a = EventApi.accountOf(r, r.i("eventId"));
            if (gi(a, "userId") != r.uid() && !st().isManager(st().event(r.i("eventId")), r.uid())) throw new ApiServer.Fail("Недостаточно прав");
            return qr(gs(a, "accessCode"));
        });
    }

    static ApiServer.Raw image(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new ApiServer.Raw("image/png", out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A square picture in a colour taken from the path, so that different files look different. */
    static ApiServer.Raw png(String path, int size) {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(path.hashCode() | 0x404040);
        // Unlike the service, which returns the stored picture, any image path that was not
        // uploaded gets this generated checkerboard of 8-pixel squares in one colour and its
        // darker shade, so its content never matches the seed's file.
        for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) img.setRGB(x, y, (x / 8 + y / 8) % 2 == 0 ? c.getRGB() : c.darker().getRGB());
        return image(img);
    }

    /** The QR code of the text, drawn by ZXing's QRCodeWriter (8 pixels a module, its quiet zone around), so that readers decode it. */
    static ApiServer.Raw qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
            int scale = 8;
            BufferedImage img = new BufferedImage(m.getWidth() * scale, m.getHeight() * scale, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, m.get(x / scale, y / scale) ? 0 : 0xFFFFFF);
            return image(img);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A one-page PDF that shows its name. */
    static ApiServer.Raw pdf(String name) {
        String text = name.replaceAll("[()\\\\]", "_");
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return new ApiServer.Raw("application/pdf", pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }
}
