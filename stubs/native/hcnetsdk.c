/*
 * Stand-in for the device network SDK's native library "hcnetsdk", with the ten functions that
 * HCNetSDKByJNA maps (structures field for field as there). It plays a smart board: ISAPI config
 * (board info, a stored JSON config, device info), log download, firmware upload and upgrade,
 * heartbeat, and the last error. Any user id from 0 counts as a session, as the Java SDK stand-in
 * hands them out; the two share no state. The board keeps an operation log of the requests it
 * served, which is what a log download writes. Files move in 4 KiB steps, one step per state call.
 */
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef int BOOL;
typedef int LONG;
typedef unsigned int DWORD;

typedef struct {
    DWORD dwSize;
    void *lpRequestUrl;
    DWORD dwRequestUrlLen;
    void *lpInBuffer;
    DWORD dwInBufferSize;
} NET_DVR_XML_CONFIG_INPUT;

typedef struct {
    DWORD dwSize;
    void *lpOutBuffer;
    DWORD dwOutBufferSize;
    DWORD dwReturnedXMLSize;
    void *lpStatusBuffer;
    DWORD dwStatusSize;
} NET_DVR_XML_CONFIG_OUTPUT;

typedef struct {
    DWORD dwAlarmChanNum;
} struAlarmChannel;

typedef struct {
    DWORD dwSize;
    DWORD dwUpgradeType;
    DWORD dwGroupNo;
} UPGRADE_IN_PARAM;

#define ERROR_NONE 0
#define ERROR_ORDER 2
#define ERROR_PARAMETER 3
#define ERROR_NO_USER 4
#define ERROR_NOT_SUPPORTED 5
#define ERROR_OPEN_FILE 6
#define ERROR_BUFFER 7
#define MAX_HANDLES 16

#define HEARTBEAT_COMMAND 20005
#define LOG_DOWNLOAD_TYPE 14
#define GET_BOARD_INFO 32
#define GET_BOARD_PARAM 33
#define STEP 4096

/* State call answers: done, running, failed. */
#define STATE_DONE 1
#define STATE_RUNNING 2
#define STATE_FAILED 3

#define APP_VERSION "V1.2.0 build 240301"
#define DSP_VERSION "V2.0.1 build 240115"
#define BSP_VERSION "V1.0.5 build 231120"
#define CAM_VERSION "V3.1.0 build 240210"

enum { SLOT_FREE, SLOT_DOWNLOAD, SLOT_UPLOAD, SLOT_UPGRADE };

typedef struct {
    int kind;
    FILE *file;
    long size;
    long done;
    char *data; /* download: the log being written */
} Transfer;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static DWORD lastError = ERROR_NONE;
static char *config;
static DWORD configLen;
static char opLog[8192];
static size_t opLogLen;
static Transfer downloads[MAX_HANDLES];
static Transfer uploads[MAX_HANDLES];

static BOOL fail(DWORD error)
{
    lastError = error;
    return 0;
}

/* Appends a line to the operation log; when full, its older half goes. */
static void logOp(const char *what, const char *detail, long value)
{
    char line[512];
    int n = snprintf(line, sizeof(line), "%s %s %ld\n", what, detail, value);
    if (n <= 0 || n >= (int) sizeof(line)) {
        return;
    }
    if (opLogLen + n > sizeof(opLog)) {
        memmove(opLog, opLog + opLogLen / 2, opLogLen - opLogLen / 2);
        opLogLen -= opLogLen / 2;
    }
    memcpy(opLog + opLogLen, line, n);
    opLogLen += n;
}

static int freeSlot(Transfer *table)
{
    for (int i = 0; i < MAX_HANDLES; i++) {
        if (table[i].kind == SLOT_FREE) {
            return i;
        }
    }
    return -1;
}

static Transfer *slot(Transfer *table, LONG handle)
{
    if (handle < 0 || handle >= MAX_HANDLES || table[handle].kind == SLOT_FREE) {
        return NULL;
    }
    return &table[handle];
}

static void closeSlot(Transfer *t)
{
    if (t->file != NULL) {
        fclose(t->file);
    }
    free(t->data);
    memset(t, 0, sizeof(*t));
}

/* Writes answer into the caller's output buffer and sets dwReturnedXMLSize. */
static BOOL answer(NET_DVR_XML_CONFIG_OUTPUT *out, const void *data, DWORD len)
{
    if (len > 0 && (out->lpOutBuffer == NULL || out->dwOutBufferSize < len)) {
        return fail(ERROR_BUFFER);
    }
    if (len > 0) {
        memcpy(out->lpOutBuffer, data, len);
    }
    out->dwReturnedXMLSize = len;
    lastError = ERROR_NONE;
    return 1;
}

static BOOL boardInfo(NET_DVR_XML_CONFIG_OUTPUT *out)
{
    char buf[1072];
    memset(buf, 0, sizeof(buf));
    strncpy(buf, APP_VERSION, 63);
    strncpy(buf + 320, DSP_VERSION, 63);
    strncpy(buf + 688, BSP_VERSION, 63);
    strncpy(buf + 1008, CAM_VERSION, 63);
    return answer(out, buf, sizeof(buf));
}

static BOOL xmlConfig(LONG lUserID, NET_DVR_XML_CONFIG_INPUT *in, NET_DVR_XML_CONFIG_OUTPUT *out)
{
    if (lUserID < 0) {
        return fail(ERROR_NO_USER);
    }
    if (in == NULL || out == NULL || in->dwSize != sizeof(*in) || out->dwSize != sizeof(*out)
            || in->lpRequestUrl == NULL || in->dwRequestUrlLen == 0 || in->dwRequestUrlLen > 1024) {
        return fail(ERROR_PARAMETER);
    }
    char url[1025];
    memcpy(url, in->lpRequestUrl, in->dwRequestUrlLen);
    url[in->dwRequestUrlLen] = '\0';
    url[strcspn(url, "\r\n")] = '\0';
    const unsigned char *input = in->lpInBuffer;
    DWORD inLen = input == NULL ? 0 : in->dwInBufferSize;
    logOp(url, "in", inLen);

    if (strcmp(url, "PUT /ISAPI/SmartEyes") == 0) {
        char *copy = malloc(inLen + 1);
        if (copy == NULL) {
            return fail(ERROR_BUFFER);
        }
        if (inLen > 0) {
            memcpy(copy, input, inLen);
        }
        free(config);
        config = copy;
        configLen = inLen;
        return answer(out, NULL, 0);
    }
    if (strcmp(url, "GET /ISAPI/SmartEyes") == 0 && inLen >= 4) {
        /* The command word is little-endian, as the board reads it. */
        DWORD command = input[0] | input[1] << 8 | input[2] << 16 | (DWORD) input[3] << 24;
        if (command == GET_BOARD_INFO) {
            return boardInfo(out);
        }
        if (command == GET_BOARD_PARAM) {
            return config == NULL ? answer(out, "{}", 2) : answer(out, config, configLen);
        }
        return fail(ERROR_NOT_SUPPORTED);
    }
    if (strncmp(url, "GET /ISAPI/System/deviceInfo", 28) == 0 && (url[28] == '\0' || url[28] == '?')) {
        char json[256];
        int n = snprintf(json, sizeof(json),
                "{\"type\":\"smart board\",\"version\":\"%s\"}", APP_VERSION);
        return answer(out, json, (DWORD) n);
    }
    return fail(ERROR_NOT_SUPPORTED);
}

BOOL NET_DVR_STDXMLConfig(LONG lUserID, NET_DVR_XML_CONFIG_INPUT *lpInputParam,
        NET_DVR_XML_CONFIG_OUTPUT *lpOutputParam)
{
    pthread_mutex_lock(&lock);
    BOOL ret = xmlConfig(lUserID, lpInputParam, lpOutputParam);
    pthread_mutex_unlock(&lock);
    return ret;
}

BOOL NET_DVR_RemoteControl(LONG lUserID, DWORD dwCommand, void *lpInBuffer, DWORD dwInBufferSize)
{
    pthread_mutex_lock(&lock);
    BOOL ret;
    if (lUserID < 0) {
        ret = fail(ERROR_NO_USER);
    } else if (dwCommand != HEARTBEAT_COMMAND) {
        ret = fail(ERROR_NOT_SUPPORTED);
    } else {
        logOp("remote control", "command", dwCommand);
        lastError = ERROR_NONE;
        ret = 1;
    }
    pthread_mutex_unlock(&lock);
    return ret;
}

DWORD NET_DVR_GetLastError(void)
{
    return lastError;
}

LONG NET_DVR_StartDownload(LONG lUserID, DWORD dwDownloadType, void *lpInCondition, DWORD dwInLen,
        const char *sFileName)
{
    pthread_mutex_lock(&lock);
    LONG handle = -1;
    int i = freeSlot(downloads);
    if (lUserID < 0) {
        fail(ERROR_NO_USER);
    } else if (dwDownloadType != LOG_DOWNLOAD_TYPE || lpInCondition == NULL
            || dwInLen != sizeof(struAlarmChannel) || sFileName == NULL || i < 0) {
        fail(ERROR_PARAMETER);
    } else {
        Transfer *t = &downloads[i];
        t->file = fopen(sFileName, "wb");
        t->data = malloc(opLogLen + 64);
        if (t->file == NULL || t->data == NULL) {
            closeSlot(t);
            fail(ERROR_OPEN_FILE);
        } else {
            DWORD logType = ((struAlarmChannel *) lpInCondition)->dwAlarmChanNum;
            int n = snprintf(t->data, 64, "# board log %u\n", logType);
            memcpy(t->data + n, opLog, opLogLen);
            t->size = n + (long) opLogLen;
            t->kind = SLOT_DOWNLOAD;
            lastError = ERROR_NONE;
            handle = i;
        }
    }
    pthread_mutex_unlock(&lock);
    return handle;
}

int NET_DVR_GetDownloadState(LONG lDownloadHandle, int *pProgress)
{
    pthread_mutex_lock(&lock);
    int state;
    Transfer *t = slot(downloads, lDownloadHandle);
    if (t == NULL || pProgress == NULL) {
        state = -1;
        fail(ERROR_ORDER);
    } else if (t->done >= t->size) {
        *pProgress = 100;
        state = STATE_DONE;
    } else {
        long n = t->size - t->done < STEP ? t->size - t->done : STEP;
        if (fwrite(t->data + t->done, 1, n, t->file) != (size_t) n || fflush(t->file) != 0) {
            state = STATE_FAILED;
        } else {
            t->done += n;
            *pProgress = (int) (t->done * 100 / t->size);
            state = STATE_RUNNING;
        }
    }
    pthread_mutex_unlock(&lock);
    return state;
}

/* Ends a download or upload of the table: the file is closed and the handle freed. */
static BOOL closeHandle(Transfer *table, LONG handle)
{
    pthread_mutex_lock(&lock);
    Transfer *t = slot(table, handle);
    BOOL ret = t != NULL ? 1 : fail(ERROR_ORDER);
    if (t != NULL) {
        closeSlot(t);
    }
    pthread_mutex_unlock(&lock);
    return ret;
}

BOOL NET_DVR_StopDownload(LONG lHandle)
{
    return closeHandle(downloads, lHandle);
}

/* Opens the named file for an upload or upgrade; the in-buffer must be a written UPGRADE_IN_PARAM. */
static LONG startTransfer(int kind, LONG lUserID, const char *sFileName, void *lpInBuffer, DWORD dwInBufferSize)
{
    int i = freeSlot(uploads);
    if (lUserID < 0) {
        fail(ERROR_NO_USER);
        return -1;
    }
    if (lpInBuffer == NULL || dwInBufferSize != sizeof(UPGRADE_IN_PARAM)
            || ((UPGRADE_IN_PARAM *) lpInBuffer)->dwSize != dwInBufferSize || sFileName == NULL || i < 0) {
        fail(ERROR_PARAMETER);
        return -1;
    }
    Transfer *t = &uploads[i];
    t->file = fopen(sFileName, "rb");
    if (t->file == NULL || fseek(t->file, 0, SEEK_END) != 0 || (t->size = ftell(t->file)) < 0
            || fseek(t->file, 0, SEEK_SET) != 0) {
        closeSlot(t);
        fail(ERROR_OPEN_FILE);
        return -1;
    }
    t->kind = kind;
    logOp(kind == SLOT_UPLOAD ? "upload" : "upgrade", sFileName, t->size);
    lastError = ERROR_NONE;
    return i;
}

LONG NET_DVR_UploadFile_V40(LONG lUserID, DWORD dwUploadType, void *lpInBuffer, DWORD dwInBufferSize,
        const char *sFileName, void *lpOutBuffer, DWORD dwOutBufferSize)
{
    pthread_mutex_lock(&lock);
    LONG handle = startTransfer(SLOT_UPLOAD, lUserID, sFileName, lpInBuffer, dwInBufferSize);
    pthread_mutex_unlock(&lock);
    return handle;
}

/* The upgrade's own state and progress come from the Java SDK's upgrade calls, not from here. */
LONG NET_DVR_Upgrade_V40(LONG lUserID, DWORD dwUpgradeType, const char *sFileName, void *pInbuffer,
        DWORD dwInBufferLen)
{
    pthread_mutex_lock(&lock);
    LONG handle = startTransfer(SLOT_UPGRADE, lUserID, sFileName, pInbuffer, dwInBufferLen);
    pthread_mutex_unlock(&lock);
    return handle;
}

int NET_DVR_GetUploadState(LONG lUploadHandle, int *pProgress)
{
    pthread_mutex_lock(&lock);
    int state;
    char buf[STEP];
    Transfer *t = slot(uploads, lUploadHandle);
    if (t == NULL || t->kind != SLOT_UPLOAD || pProgress == NULL) {
        state = -1;
        fail(ERROR_ORDER);
    } else if (t->done >= t->size) {
        *pProgress = 100;
        state = STATE_DONE;
    } else {
        size_t n = fread(buf, 1, STEP, t->file);
        if (n == 0) {
            state = STATE_FAILED;
        } else {
            t->done += (long) n;
            *pProgress = (int) (t->done * 100 / t->size);
            state = STATE_RUNNING;
        }
    }
    pthread_mutex_unlock(&lock);
    return state;
}

BOOL NET_DVR_UploadClose(LONG lUploadHandle)
{
    return closeHandle(uploads, lUploadHandle);
}
