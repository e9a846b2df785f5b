package cn.belrilia.radiationTraining.standins.mail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Reads back what the SMTP server stand-in ({@link SmtpServerStandin}) received, as a mailbox
 * provider's web view would: GET /mail/messages[?to=address] lists the messages (oldest first),
 * DELETE /mail/messages empties the store.
 */
@RestController
@RequestMapping("/mail/messages")
public class MailController {

    private final SmtpServerStandin smtp;

    public MailController(SmtpServerStandin smtp) {
        this.smtp = smtp;
    }

    @GetMapping
    public List<Map<String, Object>> messages(@RequestParam(required = false) String to) throws MessagingException, IOException {
        List<Map<String, Object>> result = new ArrayList<>();
        for (MimeMessage message : smtp.getGreenMail().getReceivedMessages()) {
            List<String> recipients = addresses(message.getRecipients(Message.RecipientType.TO));
            if (to != null && recipients.stream().noneMatch(to::equalsIgnoreCase)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("from", addresses(message.getFrom()));
            item.put("to", recipients);
            item.put("subject", message.getSubject());
            item.put("body", text(message));
            item.put("receivedDate", message.getReceivedDate());
            result.add(item);
        }
        return result;
    }

    @DeleteMapping
    public void purge() throws Exception {
        smtp.getGreenMail().purgeEmailFromAllMailboxes();
    }

    private static List<String> addresses(Address[] addresses) {
        return addresses == null ? new ArrayList<>()
                : Arrays.stream(addresses).map(Address::toString).collect(Collectors.toList());
    }

    /**
     * The decoded text of a message: its text part, or the text parts of a multipart message joined.
     */
    private static String text(Part part) throws MessagingException, IOException {
        if (part.isMimeType("text/*")) {
            return String.valueOf(part.getContent());
        }
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < multipart.getCount(); i++) {
                text.append(text(multipart.getBodyPart(i)));
            }
            return text.toString();
        }
        return "";
    }
}
