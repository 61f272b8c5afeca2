/*
 * Callback that receives a NeedConfirm check and then submits a booking form for one event. Status
 * 5 stops the submission: onFailure gets the check's message and status, and the profile observers
 * owned by the repository's activity are removed. Any other status lets the custom fields choose
 * the route. If any field carries files, a multipart POST to AddEventAccountForm is built here. If
 * fields exist but none carries files, addEventAccountWithFields sends them. With no fields,
 * addEventAccount is used. Every route receives onSuccess and onFailure, wrapped in adapters.
 */
package app.booking;

import com.google.gson.Gson;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.github.kittinunf.fuel.core.DataPart;
import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.FileDataPart;
import com.github.kittinunf.fuel.core.InlineDataPart;
import com.github.kittinunf.fuel.core.Method;
import com.github.kittinunf.fuel.core.requests.UploadRequest;
import app.eventsync.ApiClient;
import app.events4.AddEventAccountRequest;
import app.events4.AlertResponseConverter;
import app.events4.EventRepository;
import app.events4.ProfileRepository;
import app.model.CustomFieldSend;
import app.model.NeedConfirm;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class SubmitEventAccountForm extends Lambda implements Function1 {
    /**
     * May be null or empty; both cases count as no fields and lead to addEventAccount.
     */
    public final List<CustomFieldSend> customFields;
    /**
     * Selects the EventRepository instance and is sent as the first form part of a multipart
     * upload.
     */
    public final String authToken;
    public final int eventId;
    /**
     * Takes a message and a code; when submission stops, the code is the NeedConfirm status.
     */
    public final Function2<String, Integer, Unit> onFailure;
    /**
     * Its profile data observers are removed only when the status is 5.
     */
    public final ProfileRepository tracker;
    /**
     * Only its activity is read, as the owner whose observers are removed.
     */
    public final EventRepositoryImpl eventSource;
    public final Function0<Unit> onSuccess;

    @Override
    public final Object invoke(Object obj) {
        NeedConfirm needConfirm = (NeedConfirm) obj;
        Intrinsics.checkNotNullParameter(needConfirm, "needConfirm");
        int status = needConfirm.status;
        // Every status other than 5, including 0, goes on to submit; status 5 is handled in the
        // outer else.
        if (status != 5) {
            List<CustomFieldSend> list = this.customFields;
            if (!(list == null || list.isEmpty())) {
                boolean hasFiles = false;
                Iterable<CustomFieldSend> iterable = this.customFields;
                // Stops at the first field whose files list is non-null. A non-null but empty list
                // still counts, so such a field takes the multipart route while adding no file
                // parts.
                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                    Iterator<CustomFieldSend> it = iterable.iterator();
                    while (it.hasNext()) {
                        CustomFieldSend field = it.next();
                        // A null element throws here; it is not skipped.
                        Intrinsics.checkNotNull(field);
                        if (field.files != null) {
                            hasFiles = true;
                            break;
                        }
                    }
                }
                if (hasFiles) {
                    // Fields with attached files are sent as a multipart upload
                    String token = this.authToken;
                    int id = this.eventId;
                    Iterable<CustomFieldSend> iterable2 = this.customFields;
                    // Copies the fields into a list whose initial capacity is the source size, or
                    // 10 when the size is unknown, and checks each element non-null.
                    ArrayList<CustomFieldSend> fields = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                    for (CustomFieldSend customFieldSend : iterable2) {
                        Intrinsics.checkNotNull(customFieldSend);
                        fields.add(customFieldSend);
                    }
                    // The log masks the token but prints every field's values.
                    Log.d("postBookingForm", "AddEventAccountForm(authToken=***, eventId=" + id + ", customFieldValues=" + fields + ")");
                    EventRepository repository = EventRepository.Companion.getInstance(this.authToken);
                    BookingSuccessLogger successLogger = new BookingSuccessLogger(this.onSuccess);
                    BookingErrorLogger errorLogger = new BookingErrorLogger(this.onFailure);
                    // The repository is fetched only for this non-null check; the upload itself
                    // goes through ApiClient below.
                    Objects.requireNonNull(repository);
                    ArrayList partList = new ArrayList();
                    // The token and the event id become the first two parts; the field parts
                    // follow in list order.
                    partList.add(textPart(String.valueOf(token), "authToken"));
                    partList.add(textPart(String.valueOf(id), "eventId"));
                    String query = "authToken=" + token + "&eventId=" + id;
                    int index = 0;
                    // For example, two fields where the second has two files give the parts
                    // customFieldValues[0].customFieldId, [0].value, [1].customFieldId, [1].value,
                    // [1].files[0].file and [1].files[1].file. With the two header parts, that
                    // makes eight.
                    for (Object next : fields) {
                        int nextIndex = index + 1;
                        // Throws only if the int counter wraps past Integer.MAX_VALUE; without
                        // this check, negative indices would be sent.
                        if (index < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        CustomFieldSend field = (CustomFieldSend) next;
                        query = query + "&customFieldValues[" + index + "].customFieldId=" + field.customFieldId + "&customFieldValues[" + index + "].value=" + field.value;
                        partList.add(textPart(String.valueOf(field.customFieldId), "customFieldValues[" + index + "].customFieldId"));
                        partList.add(textPart(String.valueOf(field.value), "customFieldValues[" + index + "].value"));
                        Iterable files = field.files;
                        if (files != null) {
                            int fileIndex = 0;
                            for (Object nextFile : files) {
                                int nextFileIndex = fileIndex + 1;
                                if (fileIndex < 0) {
                                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                // Each element is cast to File, and the part name combines the
                                // field index with the file index.
                                File file = (File) nextFile;
                                partList.add(filePart(file, "customFieldValues[" + index + "].files[" + fileIndex + "].file"));
                                fileIndex = nextFileIndex;
                            }
                        }
                        index = nextIndex;
                    }
                    ApiClient apiClient = ApiClient.Companion.getInstance();
                    DataPart[] parts = (DataPart[]) partList.toArray(new DataPart[0]);
                    // Prints the content disposition of every part (its name, and a file's name) to standard
                    // output, not its content.
                    for (DataPart part : parts) {
                        String partText = part.getContentDisposition();
                        System.out.println(partText);
                    }
                    // A POST to the base URL plus AddEventAccountForm, with null parameters; all
                    // the data travels in the parts.
                    UploadRequest request = apiClient.createClient().upload(apiClient.baseUrl + "AddEventAccountForm", Method.POST, null);
                    // Parts are added from a copy of the array, in the order they were built.
                    DataPart[] partsCopy = Arrays.copyOf(parts, parts.length);
                    Intrinsics.checkNotNullParameter(partsCopy, "dataParts");
                    for (DataPart part : partsCopy) {
                        Intrinsics.checkNotNullParameter(part, "dataPart");
                        request.add(part);
                    }
                    // The reply is parsed by an AlertResponseConverter over Gson and handed to
                    // AddEventAccountRequest, which holds the loggers that wrap onSuccess and
                    // onFailure.
                    AddEventAccountRequest responseHandler = new AddEventAccountRequest(apiClient, successLogger, errorLogger);
                    // Fuel's response with a handler runs the request asynchronously, so the
                    // handler may run after invoke has returned.
                    DeserializableKt.response(request, new AlertResponseConverter(new Gson()), responseHandler);
                } else {
                    // Fields without files go through the repository: success goes to
                    // BookingCompleteCallback, and failure goes to StringCallbackAdapter with code
                    // 0.
                    EventRepository.Companion.getInstance(this.authToken).addEventAccountWithFields(this.eventId, this.customFields, new BookingCompleteCallback(this.onSuccess), new StringCallbackAdapter(this.onFailure));
                }
            } else {
                List<CustomFieldSend> list2 = this.customFields;
                // The list is null or empty every time this branch runs, so addEventAccount is
                // called for each non-5 status that has no fields.
                if (list2 == null || list2.isEmpty()) {
                    // ResultHandler sends a false result to onFailure with code 0, and
                    // ErrorCallbackAdapter forwards its message with code 0 as well.
                    EventRepository.Companion.getInstance(this.authToken).addEventAccount(this.eventId, new ResultHandler(this.onSuccess, this.onFailure), new ErrorCallbackAdapter(this.onFailure));
                }
            }
        } else {
            // The message goes to onFailure with the status itself as the code, and no request is
            // made.
            this.onFailure.invoke(needConfirm.message, Integer.valueOf(status));
            // Removes the profile data observers owned by the repository's activity.
            this.tracker.getProfileData().removeObservers(this.eventSource.activity);
        }
        return Unit.INSTANCE;
    }

    /**
     * Stores each argument as given, casting the callback to a Function2 of String and Integer.
     */
    public SubmitEventAccountForm(List<CustomFieldSend> list, String str, int i, Function2<? super String, ? super Integer, Unit> callback, ProfileRepository profileRepository, EventRepositoryImpl eventRepositoryImpl, Function0<Unit> function0) {
        super(1);
        this.customFields = list;
        this.authToken = str;
        this.eventId = i;
        this.onFailure = (Function2<String, Integer, Unit>) callback;
        this.tracker = profileRepository;
        this.eventSource = eventRepositoryImpl;
        this.onSuccess = function0;
    }

    /** A plain text form field, as Fuel's InlineDataPart(content, name) builds it. */
    static InlineDataPart textPart(String content, String name) {
        // The content type is plain UTF-8 text, the filename is null, and the disposition carries
        // only the form field name.
        return new InlineDataPart(content, name, null, "text/plain; charset=utf-8", "form-data; name=\"" + name + "\"");
    }

    /** A file form field named name, sent under the file's own name, as FileDataPart(file, name, file.name) builds it. */
    static FileDataPart filePart(File file, String name) {
        // The content type is guessed from the file. The disposition carries the form name and the
        // file's own name, for example name customFieldValues[0].files[0].file with filename
        // photo.jpg.
        String filename = file.getName();
        return new FileDataPart(file, name, filename, FileDataPart.Companion.guessContentType(file), "form-data; name=\"" + name + "\"; filename=\"" + filename + "\"");
    }
}
