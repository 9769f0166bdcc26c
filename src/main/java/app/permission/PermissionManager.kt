/*
 * Routes runtime permission requests to callback objects. requestPermissions registers a
 * PermissionsResultAction, reports names that are already granted or unknown at once, and asks the
 * system for the rest. The system's answer must then be passed to onRequestPermissionsResult so
 * pending actions can be settled and dropped. Each action tracks the names it still awaits and
 * posts its callbacks to the app handler rather than running them inside the locked call.
 */
package app.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.core.Api
import app.json.Logger
import unnamed.CallbackInvoker
import unnamed.PermissionResultDispatcher
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet

object PermissionManager {
    /**
     * Permissions with a system request outstanding: a name is added when it is requested and
     * removed when its result arrives.
     */
    private val requestedPermissions = HashSet<String>(1)
    /**
     * Values of the public Manifest.permission fields, filled at init; a name outside this set is
     * treated as not found, or as granted by isPermissionGranted.
     */
    private val manifestPermissions = HashSet<String>(1)
    private val pendingActions = ArrayList<PermissionsResultAction>(1)

    init {
        loadManifestPermissions()
    }

    @Synchronized
    fun loadManifestPermissions() {
        for (field in Manifest.permission::class.java.fields) {
            try {
                val s = field.get("") as String
                manifestPermissions.add(s)
            } catch (e: Exception) {
                Logger.error("KTPermission", e)
            }

        }
    }

    @Synchronized
    fun addAction(permissions: Array<String>, action: PermissionsResultAction?) {
        if (action == null) return
        action.addPendingPermissions(permissions)
        pendingActions.add(action)
    }

    @Synchronized
    fun removeAction(action: PermissionsResultAction) {
        val iterator = pendingActions.iterator()
        while (iterator.hasNext()) {
            val o = iterator.next()
            // Matches by identity and removes every occurrence, so an action that was added twice
            // is fully dropped.
            if (o === action) {
                iterator.remove()
            }
        }
    }

    @Synchronized
    fun isPermissionGranted(context: Context?, permission: String): Boolean {
        if (context == null) return false
        // A permission is reported missing only if it is both ungranted and listed in
        // Manifest.permission; any unlisted name returns true.
        return if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED && manifestPermissions.contains(
                permission
            )
        ) {
            false
        } else true
    }

    @Synchronized
    fun arePermissionsGranted(context: Context?, permissions: Array<String>): Boolean {
        if (context == null) return false
        var z = true
        // The non-short-circuit and checks every permission, and an empty array yields true.
        for (permission in permissions) {
            z = z and PermissionManager.isPermissionGranted(context, permission)
        }
        return z
    }

    @Synchronized
    fun requestPermissions(activity: Activity?, permissions: Array<String>, action: PermissionsResultAction) {
        if (activity == null) return
        // The action is registered first so its remaining set already holds every requested name;
        // otherwise the first GRANTED report would find the set empty and fire completion early.
        PermissionManager.addAction(permissions, action)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Report each permission's current state directly: granted, denied or not found.
            for (permission in permissions) {
                if (!manifestPermissions.contains(permission)) {
                    action.handlePermissionStatus(permission, Permissions.NOT_FOUND)
                } else if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    action.handlePermissionStatus(permission, Permissions.DENIED)
                } else {
                    action.handlePermissionStatus(permission, Permissions.GRANTED)
                }
            }
            // No system request is made on this path, so the action is dropped at once.
            removeAction(action)
        } else {
            val permList = ArrayList<String>(permissions.size)
            for (permission in permissions) {
                if (!manifestPermissions.contains(permission)) {
                    action.handlePermissionStatus(permission, Permissions.NOT_FOUND)
                } else if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    permList.add(permission)
                } else {
                    action.handlePermissionStatus(permission, Permissions.GRANTED)
                }
            }

            // Example: requesting A and B with A already granted leaves remaining {B}, so only B
            // is requested and the action stays pending.
            if (permList.isEmpty()) {
                //if there is no permission to request, there is no reason to keep the action in the list
                removeAction(action)
            } else {
                val requestPerms = permList.toTypedArray()
                requestedPermissions.addAll(permList)

                // Request code 1 is used on every path.
                ActivityCompat.requestPermissions(activity, requestPerms, 1)
            }
        }
    }

    @Synchronized
    fun onRequestPermissionsResult(permissions: Array<String>, results: IntArray) {
        var length = permissions.size
        // Only pairs present in both arrays are processed: 3 permissions with 2 results handles
        // the first 2.
        if (results.size < length) {
            length = results.size
        }

        val iterator = pendingActions.iterator()

        while (iterator.hasNext()) {
            val action = iterator.next()
            // Every result is offered to every pending action, asked for or not; the first result
            // that settles an action removes it and skips that action's remaining results.
            for (i in 0 until length) {
                if (action.onPermissionResult(permissions[i], results[i])) {
                    iterator.remove()
                    break
                }
            }
        }

        for (i in 0 until length) {
            requestedPermissions.remove(permissions[i])
        }
    }

    abstract class PermissionsResultAction {
        /**
         * Permissions this action still waits on; filled by addPendingPermissions and emptied one
         * name at a time by handlePermissionStatus.
         */
        private val remainingPermissions = HashSet<String>(1)

        @Synchronized
        fun onPermissionResult(permission: String, result: Int): Boolean {
            // Maps the raw result code: only PERMISSION_GRANTED counts as granted, and any other
            // value counts as denied.
            return if (result == PackageManager.PERMISSION_GRANTED) {
                handlePermissionStatus(permission, Permissions.GRANTED)
            } else {
                handlePermissionStatus(permission, Permissions.DENIED)
            }
        }

        @Synchronized
        fun onPermissionNotFound(permission: String): Boolean {
            Log.d(TAG, "Permission not found: $permission")
            return true
        }

        /**
         * Handles the permission result
         *
         * @param permission the permission
         * @param result     GRANTED, DENIED or NOT_FOUND
         * @return Returns true if the result has been completely handled, otherwise returns false.
         */
        @Synchronized
        fun handlePermissionStatus(permission: String, result: Permissions): Boolean {
            // The name is removed before the checks so that the emptiness tests below count this
            // answer.
            remainingPermissions.remove(permission)

            if (result == Permissions.GRANTED) {
                //If all of the permissions have been accounted for
                if (remainingPermissions.isEmpty()) {
                    // Completion with code 0 is posted only when the last pending name is granted;
                    // a grant while other names are still pending returns false.
                    Api.AppContext.getHandler().post(CallbackInvoker(0, this))
                    return true
                }
            } else if (result == Permissions.DENIED) {
                //If the permission has been denied
                Api.AppContext.getHandler().post(PermissionResultDispatcher(0, this, permission))
                return true
            } else if (result == Permissions.NOT_FOUND) {
                onPermissionNotFound(permission)
                if (remainingPermissions.isEmpty()) {
                    // When the last pending name is unknown, completion is posted with code 1
                    // instead of 0.
                    Api.AppContext.getHandler().post(CallbackInvoker(1, this))
                    return true
                }
            }

            return false
        }

        @Synchronized
        fun addPendingPermissions(perms: Array<String>) {
            Collections.addAll(remainingPermissions, *perms)
        }

        abstract fun onPermissionDenied(permission: String)

        companion object {
            private val TAG = PermissionsResultAction::class.java.simpleName
        }
    }

    enum class Permissions {
        GRANTED,
        DENIED,
        NOT_FOUND
    }
}
